/*
 * Static helpers that read the top running activity and the screen size through the context from
 * KingApplication. They also start or finish an activity with a chosen pair of enter and exit
 * animations. Each overridePendingTransition call comes right after startActivity or finish,
 * because the platform applies it to the transition just requested. The exit switch mirrors the
 * enter switch: LEFT on exit uses the RIGHT resources, TOP uses the BOTTOM ones, and the reverse.
 */
package com.rentania.jack.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.R;

public class AndroidUtil {

    /**
     * Selects the animation pair. startAnimActivity handles every value, while the exit version
     * handles only LEFT, RIGHT, TOP, BOTTOM, SCALE and FADE.
     */
    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, COMBINE, EXTEND, SHRINK,CROSS
    }

    /**
     * 获取当前运行的Activity名称
     *
     */
    public static String getRunningActivityName() {
        ActivityManager activityManager = (ActivityManager) KingApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task and takes the first one, which is the task in front. An empty
        // task list would make get(0) throw.
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    /**
     * Finishes first and then applies the fixed left-in, right-out pair. The override only affects
     * the transition that was just requested.
     */
    public static void animFinish(Activity mActivity) {
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);
    }

    public static int getScrenWidth(){
        WindowManager wm = (WindowManager) KingApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Width and height are read from the default display, in pixels.
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getScrenHeight(){
        WindowManager wm = (WindowManager) KingApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
    /**
     * 切换来Activity动画
     * */
    public static Intent startAnimActivity(
            Activity mActivity, Class<?> cla, TransitionMode mode) {
        Intent intent = new Intent(mActivity, cla);
        // The activity is started before the switch so that each override applies to this
        // transition. The intent is returned after it has already been sent.
        mActivity.startActivity(intent);
        switch (mode) {
            case LEFT:
                mActivity.overridePendingTransition(R.anim.left_from_in,
                        R.anim.left_from_out);
                break;
            case RIGHT:
                mActivity.overridePendingTransition(R.anim.right_from_in,
                        R.anim.right_from_out);
                break;
            case TOP:
                mActivity.overridePendingTransition(R.anim.top_from_in,
                        R.anim.top_from_out);
                break;
            case BOTTOM:
                mActivity.overridePendingTransition(R.anim.bottom_from_in,
                        R.anim.bottom_from_out);
                break;
            case SCALE:
                mActivity.overridePendingTransition(R.anim.scale_from_in,
                        R.anim.scale_from_out);
                break;
            case FADE:
                mActivity.overridePendingTransition(R.anim.fade_from_in,
                        R.anim.fade_from_out);
                break;
            case COMBINE:
                // COMBINE and EXTEND share the same exit resource and differ only in the entering
                // one.
                mActivity.overridePendingTransition(R.anim.scale_rotate,
                        R.anim.my_alpha_action);
                break;
            case EXTEND:
                mActivity.overridePendingTransition(R.anim.scale_translate,
                        R.anim.my_alpha_action);
                break;
            case SHRINK:
                mActivity.overridePendingTransition(R.anim.hyperspace_in,
                        R.anim.hyperspace_out);
                break;
            case CROSS:
                mActivity.overridePendingTransition(R.anim.slide_left,
                        R.anim.slide_right);
                break;
        }

        return intent;
    }

    /**
     * 退出Activity动画
     * */
    public static void animFinish(Activity mActivity,
                                  TransitionMode mode) {
        mActivity.finish();
        // COMBINE, EXTEND, SHRINK and CROSS match no case, so for those modes the activity just
        // finishes with the default transition.
        switch (mode) {
            case LEFT:
                // Exit reverses direction: LEFT uses the RIGHT resources here, RIGHT uses the LEFT
                // ones, TOP uses the BOTTOM ones and BOTTOM uses the TOP ones.
                mActivity.overridePendingTransition(R.anim.right_from_in,
                        R.anim.right_from_out);
                break;
            case RIGHT:
                mActivity.overridePendingTransition(R.anim.left_from_in,
                        R.anim.left_from_out);
                break;
            case TOP:
                mActivity.overridePendingTransition(R.anim.bottom_from_in,
                        R.anim.bottom_from_out);
                break;
            case BOTTOM:
                mActivity.overridePendingTransition(R.anim.top_from_in,
                        R.anim.top_from_out);
                break;
            case SCALE:
                // SCALE and FADE use separate disappear resources rather than a reversed enter
                // pair.
                mActivity.overridePendingTransition(R.anim.scale_in_disappear,
                        R.anim.scale_out_disappear);
                break;
            case FADE:
                mActivity.overridePendingTransition(R.anim.fade_in_disappear,
                        R.anim.fade_out_disappear);
                break;
        }
    }
}
