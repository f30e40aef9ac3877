/*
 * Shows short toasts through the application context. ToastInfo inflates a custom layout, centers
 * it and throttles repeated calls. ToastSystemInfo uses the system toast and accepts a string or a
 * string resource ID.
 */
package com.rentania.jack.Utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.R;

public class ToastUtil {

    public static Toast mainToast;
    /**
     * Starts at zero, so the first call always passes the one-second check.
     */
    private static long lastToastTime;

    public static void ToastInfo(String msg) {
        long curTime = System.currentTimeMillis();
        // The gap is measured from the previous call, shown or not: calls at 0, 800 and 1600 ms
        // show only the first, because each gap is 800.
        if ((curTime - lastToastTime) > 1000) {
            LayoutInflater inflater = LayoutInflater.from(KingApplication
                    .getAppContext());
            View view = inflater.inflate(R.layout.king_toast, null);
            TextView txtView_Context = (TextView) view
                    .findViewById(R.id.txt_context);
            txtView_Context.setText(msg);
            Toast toast = new Toast(KingApplication.getAppContext());
            // Holds the most recently shown custom toast so other code can reach it.
            mainToast = toast;
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
        // Updated even when the toast was suppressed, so steady calls less than a second apart
        // keep suppressing it.
        lastToastTime = curTime;
    }

    /**
     * 使用系统默认的Toast，Toast.LENGTH_SHORT
     *
     * @param text
     */
    public static <E> void ToastSystemInfo(E text) {
        // An Integer is passed as a string resource ID; any type other than Integer or String
        // shows nothing.
        if (text instanceof Integer) {
            Toast.makeText(KingApplication.getAppContext(), ((Integer) text).intValue(), Toast.LENGTH_SHORT).show();
        }

        if (text instanceof String) {
            Toast.makeText(KingApplication.getAppContext(), (String) text, Toast.LENGTH_SHORT).show();
        }
    }
}
