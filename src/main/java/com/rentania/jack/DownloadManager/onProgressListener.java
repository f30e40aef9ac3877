/*
 * Single-method callback that receives an integer progress value on each change.
 */
package com.rentania.jack.DownloadManager;

public interface onProgressListener {
	void onChange(int progress);
}
