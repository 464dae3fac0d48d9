/*
 * Behaves exactly like CloseDialogListener, dismissing its dialog on click, and adds nothing of
 * its own.
 */
package com.pritaza.msdelivery.ui;

import com.pritaza.msdelivery.view.MyDialog;

/**
 * 修改密码对话框的“取消”：关闭对话框
 */
public class DismissDialogListener extends CloseDialogListener {

	public DismissDialogListener(UserConfigActivity activity, MyDialog dialog) {
		super(activity, dialog);
	}
}
