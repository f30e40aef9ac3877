/*
 * Keeps one process-wide wrapper around the system DownloadManager and looks up the local Uri of a
 * finished download by its id.
 */
package com.rentania.jack.DownloadManager;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class FileDownloadManager {
    private static FileDownloadManager instance;
    private final DownloadManager downloadManager;

    private FileDownloadManager(Context context) {
        // The application context is used because the instance lives in a static field.
        downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized FileDownloadManager getInstance(Context context) {
        if (instance == null) instance = new FileDownloadManager(context);
        return instance;
    }

    public Uri getDownloadUri(long downloadId) {
        return downloadManager.getUriForDownloadedFile(downloadId);
    }
}
