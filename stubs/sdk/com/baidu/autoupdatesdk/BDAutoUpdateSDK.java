// Stand-in for Baidu's auto-update SDK (not served by any registry). There is no update server here:
// the check finds no update, then completes.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback, boolean showLoading) {
        callback.onNoUpdateFound();
        callback.onCheckComplete();
    }
}
