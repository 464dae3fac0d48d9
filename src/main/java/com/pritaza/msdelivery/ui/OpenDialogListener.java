/*
 * Closes the preferences dialog and opens city selection; dismissing first means the dialog is
 * gone when the user comes back.
 */
package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.view.View;

import com.pritaza.msdelivery.view.MyDialog;

/**
 * 偏好设置对话框的“选择城市”：关闭对话框，打开城市选择
 */
public class OpenDialogListener implements View.OnClickListener {

	private final UserConfigActivity activity;
	private final MyDialog dialog;

	public OpenDialogListener(UserConfigActivity activity, MyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, CitysCheckActivity.class));
	}
}
