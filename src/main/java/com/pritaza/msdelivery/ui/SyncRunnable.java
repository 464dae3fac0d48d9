/*
 * Runnable body that calls LogOutActivity.parseDailyResponse with the activity's syncRequest.
 */
package com.pritaza.msdelivery.ui;

/**
 * 在后台线程查询当日配送费和金额
 */
class SyncRunnable implements Runnable {

	final LogOutActivity activity;

	SyncRunnable(LogOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.parseDailyResponse(activity.syncRequest);
	}
}
