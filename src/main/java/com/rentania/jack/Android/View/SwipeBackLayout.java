/*
 * Inserts itself between an activity's decor view and its content, and finishes the activity when
 * sliding is enabled and a touch is released far enough to the right of where it went down.
 */
package com.rentania.jack.Android.View;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住窗口的第一个子控件，允许时向右滑动关闭页面
 */
public class SwipeBackLayout extends FrameLayout {
    private Activity mActivity;
    private boolean canSlide;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /**
     * Moves the decor's first child into this layout and puts this layout in its place, so every
     * touch on the page passes through dispatchTouchEvent first. It must be called before any
     * touch, because mActivity is set only here.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        // Example: on a 1080-pixel-wide layout the finger must end more than 360 pixels right of
        // its down point; the UP event is then consumed and not passed on to children.
        if (ev.getAction() == MotionEvent.ACTION_UP && canSlide && ev.getX() - downX > getWidth() / 3f) {
            mActivity.finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
