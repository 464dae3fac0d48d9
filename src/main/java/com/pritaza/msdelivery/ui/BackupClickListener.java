/*
 * Click handler that finishes the AutoEditTextActivity it was built with.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;

/**
 * 后退：关闭界面
 */
class BackupClickListener implements View.OnClickListener {

	private final AutoEditTextActivity activity;

	BackupClickListener(AutoEditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
