/*
 * Fetches one page of completed orders on a background thread and posts it to the activity's
 * handler; loadPage is the shared worker that does the fetch.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;

import com.google.gson.Gson;
import com.pritaza.msdelivery.domain.Orderdomains;
import com.pritaza.msdelivery.domain.SyncTb;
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
		loadPage(activity.syncRequest, activity.handler);
	}

	/** 发出 request 取一页订单，把它（取不到时为 null）作为消息 0 交给 handler；OrderLoader 也用 */
	static void loadPage(SyncTb request, Handler handler) {
		Orderdomains page = null;
		try {
			// Any failure in sending or parsing leaves page null, which FinishListHandler reports
			// as a network failure.
			page = new Gson().fromJson(JsonHttpClient.send(request), Orderdomains.class);
		} catch (Exception e) {
		}
		handler.obtainMessage(0, page).sendToTarget();
	}
}
