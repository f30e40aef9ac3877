/*
 * Hands an APK Uri to the system package installer through a view intent.
 */
package com.rentania.jack.DownloadManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VersionUpdateUtils {

    public static void startInstall(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start it, and the read grant lets the
        // installer open a content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
