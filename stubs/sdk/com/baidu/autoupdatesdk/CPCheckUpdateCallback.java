/*
 * Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.CPCheckUpdateCallback), not the
 * real SDK. Receives the answer of BDAutoUpdateSDK.cpUpdateCheck: an offered update (info), or
 * one already downloaded (installInfo), or both null when the app is current.
 */
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {

	void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall installInfo);
}
