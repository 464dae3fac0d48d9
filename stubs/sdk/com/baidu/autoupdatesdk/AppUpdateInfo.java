/*
 * Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.AppUpdateInfo), not the real SDK.
 * An update offered by the update server: the app's name, the new versionName and its change log.
 */
package com.baidu.autoupdatesdk;

public final class AppUpdateInfo {

	private final String appSname;
	private final String appVersionName;
	private final String appChangeLog;

	AppUpdateInfo(String appSname, String appVersionName, String appChangeLog) {
		this.appSname = appSname;
		this.appVersionName = appVersionName;
		this.appChangeLog = appChangeLog;
	}

	public String getAppSname() {
		return appSname;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getAppChangeLog() {
		return appChangeLog;
	}
}
