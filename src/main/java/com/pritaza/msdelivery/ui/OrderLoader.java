package com.pritaza.msdelivery.ui;

import com.google.gson.Gson;
import com.pritaza.msdelivery.domain.Orderdomains;
import com.pritaza.msdelivery.util.JsonHttpClient;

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
		Orderdomains page = null;
		try {
			page = new Gson().fromJson(JsonHttpClient.send(activity.syncRequest), Orderdomains.class);
		} catch (Exception e) {
		}
		activity.handler.obtainMessage(0, page).sendToTarget();
	}
}
