/*
 * Main-thread handler for VendorCenterActivity.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

/**
 * 1：配送点已载入，放进配送点输入框的下拉提示
 */
class UiHandler extends Handler {

	private final VendorCenterActivity activity;

	UiHandler(VendorCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// addressList must be filled before message 1 is sent. A new adapter is built each
			// time, so the suggestions show the list as it is at that moment.
			activity.addressInput.setAdapter(new ArrayAdapter<String>(activity,
					android.R.layout.simple_dropdown_item_1line, activity.addressList));
		}
	}
}
