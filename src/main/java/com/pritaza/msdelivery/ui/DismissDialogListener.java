package com.pritaza.msdelivery.ui;

import android.view.View;

import com.pritaza.msdelivery.view.MyDialog;

/**
 * 修改密码对话框的“取消”：关闭对话框
 */
public class DismissDialogListener implements View.OnClickListener {

	private final MyDialog dialog;

	public DismissDialogListener(UserConfigActivity activity, MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
