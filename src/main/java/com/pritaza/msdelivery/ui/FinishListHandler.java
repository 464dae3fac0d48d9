/*
 * Receives each page posted by LoadOrdersRunnable.loadPage and appends it to loadedOrders. The
 * adapter is created on the first page and refreshed on every later one.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pritaza.msdelivery.adapter.FinishOrderAdapter;
import com.pritaza.msdelivery.domain.Orderdomains;

/**
 * 一页已完成订单到达：追加到列表，列表为空时显示提示；obj 为 null 表示请求失败
 */
class FinishListHandler extends Handler {

	final FinishListActivity activity;

	FinishListHandler(FinishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Both busy indicators end before the null check, so they stop even when the request
		// failed.
		activity.progressDialog.dismiss();
		activity.listView.onRefreshComplete();
		activity.orderPage = (Orderdomains) msg.obj;
		if (activity.orderPage == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.finishOrders = activity.orderPage.getDomains();
		if (activity.finishOrders != null) {
			activity.loadedOrders.addAll(activity.finishOrders);
		}
		if (activity.orderAdapter == null) {
			activity.orderAdapter = new FinishOrderAdapter(activity, activity.loadedOrders);
			activity.listView.setAdapter(activity.orderAdapter);
		} else {
			activity.refreshList();
		}
		// The hint shows only when nothing at all has been loaded, not merely when the latest page
		// was empty.
		activity.promptText.setVisibility(activity.loadedOrders.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
