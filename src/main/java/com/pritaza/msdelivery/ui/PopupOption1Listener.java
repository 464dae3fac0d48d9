/*
 * Date option for zero days back, labelled "今天"; it passes both values to PopupOptionListener.
 */
package com.pritaza.msdelivery.ui;

import android.widget.PopupWindow;

/**
 * 日期选项“今天”
 */
public class PopupOption1Listener extends PopupOptionListener {

	public PopupOption1Listener(CheckOrderActivity activity, PopupWindow popupWindow) {
		super(activity, popupWindow, 0, "今天");
	}
}
