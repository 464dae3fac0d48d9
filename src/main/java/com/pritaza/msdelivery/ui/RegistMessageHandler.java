/*
 * Updates RegistActivity's captcha button and registration result on the main thread, as directed
 * by msg.what.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 0：倒计时中，按钮显示剩余秒数且不可按；1：倒计时结束；5：注册失败；6：注册成功，关闭界面
 */
class RegistMessageHandler extends Handler {

	private final RegistActivity activity;

	RegistMessageHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.captchaButton.setEnabled(false);
			// arg1 carries the seconds left. The button is disabled again on every tick, so it
			// stays off through the countdown.
			activity.captchaButton.setText(msg.arg1 + "秒后重新获取");
			break;
		case 1:
			activity.captchaButton.setEnabled(true);
			activity.captchaButton.setText("获取验证码");
			break;
		case 5:
			Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
			break;
		// The activity closes only on success. After a failure the form stays open for another
		// try.
		case 6:
			Toast.makeText(activity, "注册成功", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}
}
