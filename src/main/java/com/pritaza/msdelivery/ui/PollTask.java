/*
 * Timer task that posts message 6 to VendorCenterActivity's handler on each scheduled run, from
 * the timer's thread.
 */
package com.pritaza.msdelivery.ui;

import java.util.TimerTask;

/**
 * 定时发出 6（刷新位置）；有地图的版本据此重画标记，本界面没有地图，UiHandler 不处理它
 */
class PollTask extends TimerTask {

	private final VendorCenterActivity activity;

	PollTask(VendorCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(6);
	}
}
