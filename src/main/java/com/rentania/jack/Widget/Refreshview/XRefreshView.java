/*
 * Vertical layout that watches each touch gesture without consuming it. On release it compares the
 * finger's vertical travel with PULL_DISTANCE and triggers either a refresh or a load-more through
 * the listener. The refreshing and loading flags block repeat triggers until the caller clears
 * them with stopRefresh or stopLoadMore.
 */
package com.rentania.jack.Widget.Refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新，到底后上拉加载更多
 */
public class XRefreshView extends LinearLayout {
    /**
     * Travel threshold in pixels, compared with the raw y values of the down and up events.
     */
    private static final int PULL_DISTANCE = 100;
    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable, pullLoadEnable, refreshing, loading;
    private float downY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void startRefresh() {
        if (listener == null || refreshing) return;
        refreshing = true;
        listener.onRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            // A downward drag of more than 100 px starts a refresh only when the first child
            // cannot scroll further up; for example, down at y 200 and up at y 350 gives dy 150.
            if (dy > PULL_DISTANCE && pullRefreshEnable && (child == null || !child.canScrollVertically(-1))) {
                startRefresh();
            } else if (-dy > PULL_DISTANCE && pullLoadEnable && listener != null && !loading && !refreshing
                    && (child == null || !child.canScrollVertically(1))) {
                // The flag is set before the callback, so a second gesture cannot fire load-more
                // again until stopLoadMore is called.
                loading = true;
                listener.onLoadMore(false);
            }
        }
        // Every event is still passed on, so children keep scrolling and receiving clicks.
        return super.dispatchTouchEvent(ev);
    }

    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
