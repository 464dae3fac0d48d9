/*
 * Date option for three days back, labelled "大前天"; it passes both values to PopupOptionListener.
 */
package com.pritaza.msdelivery.ui;

import android.widget.PopupWindow;

/**
 * 日期选项“大前天”
 */
public class PopupOption4Listener extends PopupOptionListener {

	public PopupOption4Listener(CheckOrderActivity activity, PopupWindow popupWindow) {
		super(activity, popupWindow, 3, "大前天");
	}
}
