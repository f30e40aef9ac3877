/*
 * Stores the application context derived from init's argument in a static field.
 */
package com.rentania.jack.Utils;

import android.content.Context;

public class ResUtil {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
