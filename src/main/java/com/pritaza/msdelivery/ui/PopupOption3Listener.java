/*
 * Date option for two days back, labelled "前天"; it passes both values to PopupOptionListener.
 */
package com.pritaza.msdelivery.ui;

import android.widget.PopupWindow;

/**
 * 日期选项“前天”
 */
public class PopupOption3Listener extends PopupOptionListener {

	public PopupOption3Listener(CheckOrderActivity activity, PopupWindow popupWindow) {
		super(activity, popupWindow, 2, "前天");
	}
}
