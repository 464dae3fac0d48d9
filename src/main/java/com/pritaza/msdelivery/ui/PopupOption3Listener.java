package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选项“前天”：查看前天的订单
 */
public class PopupOption3Listener implements View.OnClickListener {

	final CheckOrderActivity activity;
	final PopupWindow popupWindow;

	public PopupOption3Listener(CheckOrderActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.calendar = Calendar.getInstance();
		activity.calendar.add(Calendar.DAY_OF_MONTH, -2);
		CheckOrderActivity.currentDate = new SimpleDateFormat("yyyy-MM-dd").format(activity.calendar.getTime());
		activity.dateButton.setText("前天");
		activity.sendBroadcast(new Intent("com.checkoldlist.time"));
		popupWindow.dismiss();
	}
}
