/*
 * Runnable body that fetches one page of failed-delivery orders through LoadOrdersRunnable and
 * passes the result to the activity's handler.
 */
package com.pritaza.msdelivery.ui;

/**
 * 在后台线程请求一页配送失败订单，交给 handler
 */
class OrderLoader implements Runnable {

	final UnFinishListActivity activity;

	OrderLoader(UnFinishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadOrdersRunnable.loadPage(activity.syncRequest, activity.handler);
	}
}
