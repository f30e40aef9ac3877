/*
 * Watches the system download table and, on each change, reads one download's progress, reports it
 * to a listener as a percentage and opens the install screen once that download has succeeded. The
 * constructor fixes which download is read, and onChange opens and closes its own cursor on every
 * notification.
 */
package com.rentania.jack.DownloadManager;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.rentania.jack.Utils.SPrefUtil;

public class DownloadObserver extends ContentObserver {
	private Context mContext;
	private DownloadManager mDownloadManager;
	private DownloadManager.Query query;
	private Cursor cursor;
	private FileDownloadManager fdm;
	private onProgressListener listener;
	private double progress;

	@SuppressLint("NewApi")
	public DownloadObserver(Handler handler, Context context, long downId,onProgressListener listener) {
		super(handler);
		this.mContext = context;
		this.listener = listener;
		this.fdm = FileDownloadManager.getInstance(mContext);
		mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		// 根据下载id查询下载进度信息
		query = new DownloadManager.Query().setFilterById(downId);
	}

	@SuppressLint("NewApi")
	@Override
	public void onChange(boolean selfChange) {
		// A new cursor is taken on each notification, so every call reads the row's current byte
		// counts and status.
		cursor = mDownloadManager.query(query);
		if (cursor != null&&cursor.moveToFirst()) {
			// 已下载字节数
			double bytes_downloaded = cursor.getInt(cursor
					.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			// 下载总量
			double bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			// 计算百分比并通知进度
			progress = bytes_downloaded * 100 / bytes_total;
			// Until the total size is known, bytes_total is zero and the division gives NaN or
			// infinity, so the listener is only called with a positive total; 512 of 2048 bytes
			// reports 25.
			if (listener != null && bytes_total > 0) {
				listener.onChange((int) progress);
			}
			
			// The install step looks up the id stored under "downloadId" in preferences rather
			// than the id passed to the constructor.
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			// 下载完成
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				// 调起安装界面
				VersionUpdateUtils.startInstall(mContext, fdm.getDownloadUri((Long) SPrefUtil.Function.getData("downloadId")));
			}
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
	}
}
