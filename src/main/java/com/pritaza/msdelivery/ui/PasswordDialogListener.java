/*
 * Listener for the confirm button of the password dialog. It keeps the LogOutActivity it was
 * created for.
 */
package com.pritaza.msdelivery.ui;

import android.content.DialogInterface;

/**
 * 密码修改对话框的“确定”。对话框的视图没有保留，读不到输入框，也没有修改密码的接口，所以只关闭对话框
 */
class PasswordDialogListener implements DialogInterface.OnClickListener {

	final LogOutActivity activity;

	PasswordDialogListener(LogOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
