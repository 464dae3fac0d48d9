/*
 * Runs on the main thread and applies the results of OrderListActivity's background work. Each
 * loaded list replaces the activity's list in place and is then shown alone. Add results re-enable
 * the button and restart the flow from the shop list.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pritaza.msdelivery.server.domain.Address;
import com.pritaza.msdelivery.server.domain.Order;
import com.pritaza.msdelivery.server.domain.Restaurant;

import java.util.List;

/**
 * what 1：商铺已载入；2：送餐点已载入；3：订单已载入，各自换上载入的列表（obj）并显示；4：订单已加入任务；5：服务器拒绝添加或添加失败；
 * 4、5 之后都清空所选订单并重新载入商铺
 */
class OrderListHandler extends Handler {

	final OrderListActivity activity;

	OrderListHandler(OrderListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case OrderListActivity.MSG_SHOPS_LOADED:
			// The list is cleared and refilled in place rather than swapped for a new one, and the
			// adapter is then notified. The same is done for addresses and orders below.
			activity.restaurants.clear();
			activity.restaurants.addAll((List<Restaurant>) msg.obj);
			activity.restaurantAdapter.notifyDataSetChanged();
			show(activity.restaurantList);
			break;
		case OrderListActivity.MSG_ADDRESSES_LOADED:
			activity.addresses.clear();
			activity.addresses.addAll((List<Address>) msg.obj);
			activity.addressAdapter.notifyDataSetChanged();
			show(activity.addressList);
			break;
		case OrderListActivity.MSG_ORDERS_LOADED:
			activity.orders.clear();
			activity.orders.addAll((List<Order>) msg.obj);
			activity.orderAdapter.notifyDataSetChanged();
			show(activity.orderList);
			break;
		case OrderListActivity.MSG_ORDERS_APPENDED:
		case OrderListActivity.MSG_APPEND_REFUSED:
			// The button is re-enabled whatever the outcome. For a refusal, msg.obj must be the
			// String to show, or the cast fails.
			activity.itemImage4.setEnabled(true);
			Toast.makeText(activity, msg.what == OrderListActivity.MSG_ORDERS_APPENDED ? "添加成功" : (String) msg.obj, Toast.LENGTH_SHORT).show();
			activity.selectedOrders.clear();
			activity.onItem2Click();
			break;
		default:
			break;
		}
	}

	/**
	 * Makes exactly one of the three lists visible, by checking each list's identity against the
	 * given view.
	 */
	private void show(View list) {
		activity.restaurantList.setVisibility(list == activity.restaurantList ? View.VISIBLE : View.GONE);
		activity.addressList.setVisibility(list == activity.addressList ? View.VISIBLE : View.GONE);
		activity.orderList.setVisibility(list == activity.orderList ? View.VISIBLE : View.GONE);
	}
}
