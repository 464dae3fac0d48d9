/*
 * Timer task that sends message 2 to BasicInforActivity's handler on each run.
 */
package com.pritaza.msdelivery.ui;

import java.util.TimerTask;

/**
 * 每秒通知一次主线程读取表单
 */
class TickTask extends TimerTask {

	final BasicInforActivity activity;

	TickTask(BasicInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
	}
}
