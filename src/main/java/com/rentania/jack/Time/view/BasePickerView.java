/*
 * Shows a panel at the bottom of an activity's content over a translucent backdrop. The
 * constructor builds the backdrop and a vertical content container, and subclasses inflate their
 * views into contentContainer. show() adds the backdrop to the activity's content view and plays a
 * slide-in animation. dismiss() removes it, and isShowing() just checks whether the backdrop has a
 * parent.
 */
package com.rentania.jack.Time.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rentania.jack.Time.utils.PickerViewAnimateUtil;

/**
 * 选择器的底部浮层
 */
public class BasePickerView {
    protected ViewGroup contentContainer;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private boolean cancelable = true;

    public BasePickerView(Context context) {
        // The context must be an Activity; the cast fails otherwise.
        decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap outside the panel closes it only when cancelable is true.
                if (cancelable) dismiss();
            }
        });
        contentContainer = new LinearLayout(context);
        ((LinearLayout) contentContainer).setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xffffffff);
        // The panel is clickable so that taps on it are consumed and don't reach the backdrop's
        // dismiss listener.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public BasePickerView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        // Guards against adding the view twice; adding a view that already has a parent throws.
        if (isShowing()) return;
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public void dismiss() {
        decorView.removeView(rootView);
    }
}
