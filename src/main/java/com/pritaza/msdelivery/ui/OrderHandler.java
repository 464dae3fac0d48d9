/*
 * Handles the reply to one page request for failed-delivery orders, and runs on the main thread.
 * Every field it touches lives on UnFinishListActivity, so the loaded rows stay in the activity
 * across pages. The spinner and the pull-to-refresh state are closed before anything else. This
 * way a failed request still leaves the screen usable.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pritaza.msdelivery.adapter.FinishOrderAdapter;
import com.pritaza.msdelivery.domain.Orderdomains;

/**
 * 一页配送失败订单到达：追加到列表，列表为空时显示提示；obj 为 null 表示请求失败
 */
class OrderHandler extends Handler {

	final UnFinishListActivity activity;

	OrderHandler(UnFinishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.listView.onRefreshComplete();
		activity.order = (Orderdomains) msg.obj;
		if (activity.order == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Each page's rows are added to pageItems, which keeps growing across requests. A page
		// with no domain list adds nothing, but the adapter still refreshes.
		activity.finishOrders = activity.order.getDomains();
		if (activity.finishOrders != null) {
			activity.pageItems.addAll(activity.finishOrders);
		}
		// The adapter is built once over the pageItems list itself. Later pages only need
		// refreshList to redraw the rows already added.
		if (activity.adapter == null) {
			activity.adapter = new FinishOrderAdapter(activity, activity.pageItems);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.refreshList();
		}
		// The prompt follows the whole list, not just this page. An empty later page leaves it
		// hidden if earlier pages had rows.
		activity.promptView.setVisibility(activity.pageItems.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
