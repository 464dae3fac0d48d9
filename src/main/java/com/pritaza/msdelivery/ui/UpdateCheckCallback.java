/*
 * Reacts to the result of a Baidu auto-update check started from the settings screen. The waiting
 * dialog is closed first. If a package is already downloaded, it is installed at once. Otherwise,
 * when update info exists, a dialog shows the app name, the change from the current to the new
 * version, and the change log, with buttons to update or skip. Downloading fills a progress bar
 * and installs when done. When there is no info at all, a toast says the app is current.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.view.MyDialog;

/**
 * 设置页面的检查更新结果：已下载的直接安装，有新版本时弹出更新对话框（下载进度、安装），否则提示已是最新
 */
public class UpdateCheckCallback implements CPCheckUpdateCallback {

	private final UserConfigActivity activity;

	public UpdateCheckCallback(UserConfigActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall installInfo) {
		activity.progressDialog.dismiss();
		// The downloaded-package case comes first, so no update dialog is shown when an install
		// path is already known.
		if (installInfo != null && !TextUtils.isEmpty(installInfo.getInstallPath())) {
			BDAutoUpdateSDK.cpUpdateInstall(activity.getApplicationContext(), installInfo.getInstallPath());
		} else if (info != null) {
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
			final MyDialog dialog = new MyDialog(activity, 0, 0, dialogView, R.style.Theme_Transparent);
			final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.sb_update_jindu);
			((TextView) dialogView.findViewById(R.id.tv_update_name)).setText(info.getAppSname());
			// The current version comes from the package manager. If the lookup fails, the version
			// text keeps its layout default.
			try {
				String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
				((TextView) dialogView.findViewById(R.id.tv_update_code)).setText(versionName + "----->" + info.getAppVersionName());
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			((TextView) dialogView.findViewById(R.id.tv_update_info)).setText(info.getAppChangeLog().replaceAll("<br>", "。\n"));
			((Button) dialogView.findViewById(R.id.btn_update_update)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The bar only appears once the download starts, and the SDK's percent value
					// maps straight onto a max of 100.
					progressBar.setMax(100);
					progressBar.setVisibility(View.VISIBLE);
					BDAutoUpdateSDK.cpUpdateDownload(activity, info, new CPUpdateDownloadCallback() {
						public void onStart() {
						}

						public void onPercent(int percent, long rcvLen, long fileSize) {
							progressBar.setProgress(percent);
						}

						// On failure the dialog and progress bar stay as they are, so the user can
						// tap update again.
						public void onFail(Throwable error, String content) {
							Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
						}

						public void onDownloadComplete(String path) {
							// The dialog is closed before installing the file at the path the SDK
							// reports.
							dialog.dismiss();
							BDAutoUpdateSDK.cpUpdateInstall(activity, path);
						}
					});
				}
			});
			dialogView.findViewById(R.id.tv_update_hulue).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			Toast.makeText(activity, "当前版本已经最新", Toast.LENGTH_SHORT).show();
		}
	}
}
