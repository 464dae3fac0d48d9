/*
 * Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.BDAutoUpdateSDK), not the real
 * SDK. It stands in for Baidu's update server:
 * - cpUpdateCheck: the newest version the "server" knows is Java system property
 *   "stub.update.version" (a versionName, default: none). If it is newer than the app's own
 *   versionName, the callback gets an AppUpdateInfo (application label, that version, change log
 *   from "stub.update.log", default "修复问题"), or an AppUpdateInfoForInstall if that version's
 *   package was already downloaded; otherwise both are null. Answered on the main thread.
 * - cpUpdateDownload: writes a small stand-in package (4 KB, not a real APK) named
 *   <appname>-<version>.apk into the cache dir in chunks on a background thread, reporting
 *   onStart, onPercent and onDownloadComplete (onFail on an IOException) on the main thread.
 * - cpUpdateInstall: asks the system to install the file (ACTION_VIEW, package-archive type).
 */
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class BDAutoUpdateSDK {

	private static final int PACKAGE_SIZE = 4096;
	private static final int CHUNK_SIZE = 512;

	private BDAutoUpdateSDK() {
	}

	public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
		String offered = System.getProperty("stub.update.version");
		AppUpdateInfo info = null;
		AppUpdateInfoForInstall installInfo = null;
		if (offered != null && offered.length() > 0 && compareVersions(offered, ownVersion(context)) > 0) {
			String appName = appName(context);
			File apk = packageFile(context, appName, offered);
			if (apk.isFile()) {
				installInfo = new AppUpdateInfoForInstall(apk.getPath());
			} else {
				info = new AppUpdateInfo(appName, offered, System.getProperty("stub.update.log", "修复问题"));
			}
		}
		final AppUpdateInfo answerInfo = info;
		final AppUpdateInfoForInstall answerInstall = installInfo;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCheckUpdateCallback(answerInfo, answerInstall);
			}
		});
	}

	/**
	 * The Baidu SDK fetches the package from its update server over the network. Here no network
	 * is used, and info only supplies the file name and the written content.
	 */
	public static void cpUpdateDownload(Context context, final AppUpdateInfo info, final CPUpdateDownloadCallback callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		final File apk = packageFile(context, info.getAppSname(), info.getAppVersionName());
		mainHandler.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				// Written under a temporary name and renamed when complete, so a check only ever
				// sees a whole package.
				File part = new File(apk.getPath() + ".part");
				byte[] body = packageBody(info);
				try {
					FileOutputStream out = new FileOutputStream(part);
					try {
						for (int done = 0; done < body.length;) {
							int length = Math.min(CHUNK_SIZE, body.length - done);
							out.write(body, done, length);
							done += length;
							final int percent = (int) (done * 100L / body.length);
							final long received = done;
							final long size = body.length;
							mainHandler.post(new Runnable() {
								public void run() {
									callback.onPercent(percent, received, size);
								}
							});
						}
					} finally {
						out.close();
					}
					if (!part.renameTo(apk)) {
						throw new IOException("cannot rename " + part + " to " + apk);
					}
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onFail(e, e.getMessage());
						}
					});
					return;
				}
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onDownloadComplete(apk.getPath());
					}
				});
			}
		}, "BDAutoUpdate-download").start();
	}

	public static void cpUpdateInstall(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static String ownVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed.
			throw new IllegalStateException(e);
		}
	}

	private static String appName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	private static File packageFile(Context context, String appName, String versionName) {
		return new File(context.getCacheDir(), appName + "-" + versionName + ".apk");
	}

	/** The stand-in package: a text line naming the app and version, padded to PACKAGE_SIZE. */
	private static byte[] packageBody(AppUpdateInfo info) {
		byte[] body = new byte[PACKAGE_SIZE];
		byte[] head = ("stand-in update package " + info.getAppSname() + " " + info.getAppVersionName() + "\n")
				.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(head, 0, body, 0, Math.min(head.length, body.length));
		return body;
	}

	/**
	 * Compares dotted versionNames part by part, numerically where both parts are numbers
	 * ("1.10" is newer than "1.9"); a missing part counts as 0 and a null version as "".
	 */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
