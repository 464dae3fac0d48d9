/*
 * Shows the day's delivery fee and handed-in amount from the activity's prefs when message 0
 * arrives; all other messages are ignored.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;

/**
 * what 0：当日配送费和上交金额已存入 basicInfor_money，显示出来
 */
class LogOutHandler extends Handler {

	final LogOutActivity activity;

	LogOutHandler(LogOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Missing keys read as "", so the labels are blanked rather than left with old values.
			activity.deliveryFeeStr = activity.prefs.getString("DeliveryFee", "");
			activity.amountStr = activity.prefs.getString("amount", "");
			activity.deliveryFeeText.setText(activity.deliveryFeeStr);
			activity.amountText.setText(activity.amountStr);
		}
	}
}
