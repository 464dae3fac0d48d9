/*
 * Dismisses the dialog it was built with when its view is clicked; DismissDialogListener reuses
 * this behaviour unchanged.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;

import com.pritaza.msdelivery.view.MyDialog;

/**
 * 偏好设置对话框的“返回”：关闭对话框（修改密码对话框的“取消”DismissDialogListener 同此）
 */
public class CloseDialogListener implements View.OnClickListener {

	private final MyDialog dialog;

	public CloseDialogListener(UserConfigActivity activity, MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
