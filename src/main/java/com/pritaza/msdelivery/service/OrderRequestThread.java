/*
 * Posts the request on its own thread. If the reply has code 0, it parses the domains array into
 * entity Orders and inserts each one that checkSame accepts into the local database. One broadcast
 * follows only when at least one order was inserted, so listeners reload once per batch.
 */
package com.pritaza.msdelivery.service;

import android.content.Context;
import android.content.Intent;

import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.util.JsonHttpClient;
import com.pritaza.msdelivery.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发送 android_getNearOrders，把回复 domains 里本机还没有的附近订单存入 DBWrapper，
 * 有新订单时发送 com.orderslist.change
 */
public class OrderRequestThread extends Thread {

	Context context;
	String url;
	String jsonStr;

	public OrderRequestThread(Context context, String url, String jsonStr) {
		this.context = context;
		this.url = url;
		this.jsonStr = jsonStr;
	}

	@Override
	public void run() {
		SyncTb sync = new SyncTb();
		sync.setUrl(url);
		sync.setJsonStr(jsonStr);
		String result = JsonHttpClient.post(sync);
		// A null reply from JsonHttpClient is treated as no data and ends the thread quietly.
		if (result == null) {
			return;
		}
		try {
			JSONObject data = new JSONObject(result);
			// A missing code counts as -1 and ends the run the same way as any non-zero code.
			if (data.optInt("code", -1) != 0) {
				return;
			}
			// getJSONArray throws when domains is absent, which lands in the catch below.
			List<Order> orders = JsonUtil.parseList(data.getJSONArray("domains").toString(), Order.class);
			DBWrapper dbWrapper = new DBWrapper(context);
			// Records whether any insert happened, so at most one broadcast is sent.
			boolean changed = false;
			for (Order order : orders) {
				if (dbWrapper.checkSame(order)) {
					dbWrapper.insertOrders(order);
					changed = true;
				}
			}
			if (changed) {
				context.sendBroadcast(new Intent("com.orderslist.change"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
