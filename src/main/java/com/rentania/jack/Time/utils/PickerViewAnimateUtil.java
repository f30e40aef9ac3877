/*
 * Maps a gravity value to a slide animation resource, with the flag choosing the in or out
 * animation.
 */
package com.rentania.jack.Time.utils;

import android.view.Gravity;

import com.rentania.jack.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int resId = INVALID;
        // Only Gravity.BOTTOM is mapped; any other gravity returns INVALID (-1).
        switch (gravity) {
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.slide_in_bottom
                        : R.anim.slide_out_bottom;
                break;
        }
        return resId;
    }
}
