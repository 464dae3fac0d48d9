/*
 * Date option for one day back, labelled "昨天"; it passes both values to PopupOptionListener.
 */
package com.pritaza.msdelivery.ui;

import android.widget.PopupWindow;

/**
 * 日期选项“昨天”
 */
public class PopupOption2Listener extends PopupOptionListener {

	public PopupOption2Listener(CheckOrderActivity activity, PopupWindow popupWindow) {
		super(activity, popupWindow, 1, "昨天");
	}
}
