/*
 * Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.CPUpdateDownloadCallback), not
 * the real SDK. Receives the progress of BDAutoUpdateSDK.cpUpdateDownload on the main thread.
 */
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {

	void onStart();

	void onPercent(int percent, long rcvLen, long fileSize);

	void onFail(Throwable error, String content);

	void onDownloadComplete(String path);
}
