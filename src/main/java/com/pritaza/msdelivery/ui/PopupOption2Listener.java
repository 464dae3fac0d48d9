package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选项“昨天”：查看昨天的订单
 */
public class PopupOption2Listener implements View.OnClickListener {

	final CheckOrderActivity activity;
	final PopupWindow popupWindow;

	public PopupOption2Listener(CheckOrderActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.calendar = Calendar.getInstance();
		activity.calendar.add(Calendar.DAY_OF_MONTH, -1);
		CheckOrderActivity.currentDate = new SimpleDateFormat("yyyy-MM-dd").format(activity.calendar.getTime());
		activity.dateButton.setText("昨天");
		activity.sendBroadcast(new Intent("com.checkoldlist.time"));
		popupWindow.dismiss();
	}
}
