/*
 * Leaves the splash screen for the login screen when any message arrives.
 */
package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 启动画面结束：进入登录界面
 */
class SplashHandler extends Handler {

	final StartActivity activity;

	SplashHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		// Finishing here takes the splash out of the back stack, so Back from login does not
		// return to it.
		activity.finish();
	}
}
