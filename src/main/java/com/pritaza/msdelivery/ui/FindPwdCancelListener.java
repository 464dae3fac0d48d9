/*
 * Closes the find-password activity on click without sending any request.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;

/**
 * 取消找回密码
 */
class FindPwdCancelListener implements View.OnClickListener {

	final FindPWDActivity activity;

	FindPwdCancelListener(FindPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
