/*
 * Horizontal bar of equally weighted TextView tabs built from CustomTabEntity data, with optional
 * fragment switching inside a container. The four-argument setTabData first adds every fragment
 * hidden in one transaction and then builds the tabs. setCurrentTab restyles each tab's selected
 * state, color and top icon and, when fragments are set, shows only the fragment with the same
 * index. A click on another tab switches to it before telling the listener; a click on the current
 * tab only reports a reselect. onDraw adds dividers between tabs once a positive divider width is
 * set.
 */
package com.rentania.jack.Widget.FlycoTableLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentania.jack.R;
import com.rentania.jack.Widget.FlycoTableLayout.listener.CustomTabEntity;
import com.rentania.jack.Widget.FlycoTableLayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 文字（可带图标）的标签栏，可管理容器中的Fragment
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * setCurrentTab reads this by child index, so it must hold at least as many entries as there
     * are tab views.
     */
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Stays null until the four-argument setTabData runs; while it is null, setCurrentTab only
     * restyles the tabs.
     */
    private ArrayList<Fragment> fragments;
    private FragmentActivity activity;
    private OnTabSelectListener listener;
    private int currentTab;
    private final Paint dividerPaint = new Paint();
    private float dividerWidth;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default; clearing this flag lets the dividers be drawn.
        setWillNotDraw(false);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabs = tabEntities;
        // Old tabs are dropped, so calling this again rebuilds the bar instead of appending to it.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // A final copy is captured on each iteration so every click handler keeps its own
            // index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly; for example, three tabs each get a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the previous selection if that index still exists and otherwise falls back to tab
        // 0. With an empty list, this touches no tab views.
        setCurrentTab(currentTab < tabs.size() ? currentTab : 0);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        this.activity = activity;
        this.fragments = fragments;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Fragments are added hidden so none appears until setCurrentTab shows one. Tabs and
        // fragments are paired by index.
        for (Fragment fragment : fragments) transaction.add(containerViewId, fragment).hide(fragment);
        // commitAllowingStateLoss does not throw after the activity has saved its state; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        setTabData(tabEntities);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            // The selected tab uses the app's main color and every other tab a fixed grey.
            tab.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.main_color) : 0xff666666);
            int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            // The icon goes above the text, and a resource id of 0 means no icon.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        if (fragments != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) transaction.show(fragments.get(i));
                else transaction.hide(fragments.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerWidth(float width) {
        dividerWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerWidth <= 0) return;
        for (int i = 1; i < getChildCount(); i++) {
            float x = getChildAt(i).getLeft();
            // Each divider is centred on the left edge of tabs 1 to n-1 and covers the middle half
            // of the height; for example, a height of 80 draws from y 20 to 60.
            canvas.drawRect(x - dividerWidth / 2, getHeight() / 4f, x + dividerWidth / 2, getHeight() * 3 / 4f, dividerPaint);
        }
    }
}
