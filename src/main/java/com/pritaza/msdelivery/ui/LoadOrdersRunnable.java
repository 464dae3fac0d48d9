package com.pritaza.msdelivery.ui;

import com.google.gson.Gson;
import com.pritaza.msdelivery.domain.Orderdomains;
import com.pritaza.msdelivery.util.JsonHttpClient;

/**
 * 在后台线程请求一页已完成订单，交给 handler
 */
class LoadOrdersRunnable implements Runnable {

	final FinishListActivity activity;

	LoadOrdersRunnable(FinishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Orderdomains page = null;
		try {
			page = new Gson().fromJson(JsonHttpClient.send(activity.syncRequest), Orderdomains.class);
		} catch (Exception e) {
		}
		activity.handler.obtainMessage(0, page).sendToTarget();
	}
}
