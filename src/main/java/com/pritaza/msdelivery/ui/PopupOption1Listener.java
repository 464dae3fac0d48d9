package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选项“今天”：查看今天的订单
 */
public class PopupOption1Listener implements View.OnClickListener {

	final CheckOrderActivity activity;
	final PopupWindow popupWindow;

	public PopupOption1Listener(CheckOrderActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.calendar = Calendar.getInstance();
		CheckOrderActivity.currentDate = new SimpleDateFormat("yyyy-MM-dd").format(activity.calendar.getTime());
		activity.dateButton.setText("今天");
		activity.sendBroadcast(new Intent("com.checkoldlist.time"));
		popupWindow.dismiss();
	}
}
