/*
 * Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.AppUpdateInfoForInstall), not
 * the real SDK. An offered update whose package is already downloaded: the path to install.
 */
package com.baidu.autoupdatesdk;

public final class AppUpdateInfoForInstall {

	private final String installPath;

	AppUpdateInfoForInstall(String installPath) {
		this.installPath = installPath;
	}

	public String getInstallPath() {
		return installPath;
	}
}
