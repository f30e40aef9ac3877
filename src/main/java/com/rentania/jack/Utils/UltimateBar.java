/*
 * Changes the status bar of the given activity's window in one of two ways: a solid color darkened
 * by an alpha value, or a transparent bar with content laid out beneath it, optionally beneath the
 * navigation bar too. Both methods return without doing anything below API 21.
 */
package com.rentania.jack.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：着色，或透明并让内容延伸到状态栏下
 */
public class UltimateBar {
    private final Activity mActivity;

    public UltimateBar(Activity activity) {
        mActivity = activity;
    }

    public void setColorStatusBar(int color, int alpha) {
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = mActivity.getWindow();
        // Without this flag the window does not draw the bar background, and setStatusBarColor has
        // no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // alpha runs from 0 to 255 and scales each channel toward black: 0 keeps the color and 255
        // gives black. For example, alpha 51 gives a = 0.8, so a red channel of 200 becomes 160.
        float a = 1 - alpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
    }

    /**
     * @param applyNav 导航栏是否也透明
     */
    public void setImmersionBar(boolean applyNav) {
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = mActivity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (applyNav) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (applyNav) window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
