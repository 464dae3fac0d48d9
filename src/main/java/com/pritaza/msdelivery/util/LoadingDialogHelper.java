/*
 * Keeps at most one loading dialog, in a static field; showing a new one first dismisses the old
 * one. Every dismiss variant ends in dismissLoading, which ignores its context argument, so it may
 * be called with null. handleNoUser closes the dialog before opening the login screen.
 */
package com.pritaza.msdelivery.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.pritaza.msdelivery.ui.LoginActivity;

/**
 * 加载中对话框，同一时间只有一个
 */
public class LoadingDialogHelper {

	private static ProgressDialog dialog;

	public static void showLoading(Context context) {
		// A dialog needs a live activity window, so other contexts and finishing activities show
		// nothing.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		dismissLoading(context);
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载...");
		dialog.show();
	}

	public static void show(Activity activity) {
		showLoading(activity);
	}

	public static void dismissLoading(Context context) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	public static void dismiss(Activity activity) {
		dismissLoading(activity);
	}

	public static void hideLoading(Activity activity) {
		dismissLoading(activity);
	}

	/** 没有登录用户：关闭对话框，转去登录 */
	public static void handleNoUser(Context context) {
		dismissLoading(context);
		context.startActivity(new Intent(context, LoginActivity.class));
	}
}
