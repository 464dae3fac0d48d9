/*
 * Hands the click straight to the fragment's logout(), which does all the work.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;

/**
 * 退出按钮：清除数据并回到登录界面
 */
class ExitClickListener implements View.OnClickListener {

	final BusinessExitFragment fragment;

	ExitClickListener(BusinessExitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.logout();
	}
}
