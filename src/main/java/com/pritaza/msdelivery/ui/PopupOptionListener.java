/*
 * Handles a tap on a date choice in CheckOrderActivity's popup. It works out the chosen day as a
 * yyyy-MM-dd string and stores it in the static currentDate. It then updates the button label and
 * broadcasts "com.checkoldlist.time" so that listeners reload for that day. Last, it closes the
 * popup.
 */
package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选项：查看今天之前第 daysBefore 天的订单
 */
class PopupOptionListener implements View.OnClickListener {

	final CheckOrderActivity activity;
	final PopupWindow popupWindow;
	final int daysBefore;
	final String label;

	PopupOptionListener(CheckOrderActivity activity, PopupWindow popupWindow, int daysBefore, String label) {
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.daysBefore = daysBefore;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		// A fresh Calendar is taken on each tap, so the offset always counts from now. Repeated
		// taps do not add up.
		activity.calendar = Calendar.getInstance();
		activity.calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
		// currentDate is static and is set before the broadcast, so receivers read the new day.
		// Going back across a month or year boundary is handled by Calendar.add.
		CheckOrderActivity.currentDate = new SimpleDateFormat("yyyy-MM-dd").format(activity.calendar.getTime());
		activity.dateButton.setText(label);
		activity.sendBroadcast(new Intent("com.checkoldlist.time"));
		popupWindow.dismiss();
	}
}
