/*
 * Main-thread handler for BasicInforActivity.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * what 1：显示注册失败信息；what 2：读取表单
 */
class RegisterHandler extends Handler {

	final BasicInforActivity activity;

	RegisterHandler(BasicInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The text is read from errorMessage when the message is handled, so the sender must
			// set it before sending what 1.
			Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_LONG).show();
			break;
		case 2:
			// TickTask sends this once a second, so the form is re-read on the main thread.
			activity.readFields();
			break;
		default:
			break;
		}
	}
}
