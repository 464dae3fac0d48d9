package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * what 1：商铺已载入；2：送餐点已载入；3：订单已载入，各自显示对应列表；4：订单已加入任务；5：服务器拒绝添加；
 * 4、5 之后都清空所选订单并重新载入商铺
 */
class OrderListHandler extends Handler {

	final OrderListActivity activity;

	OrderListHandler(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.restaurantAdapter.notifyDataSetChanged();
			show(activity.restaurantList);
			break;
		case 2:
			activity.addressAdapter.notifyDataSetChanged();
			show(activity.addressList);
			break;
		case 3:
			activity.orderAdapter.notifyDataSetChanged();
			show(activity.orderList);
			break;
		case 4:
		case 5:
			activity.itemImage4.setEnabled(true);
			Toast.makeText(activity, msg.what == 4 ? "添加成功" : (String) msg.obj, Toast.LENGTH_SHORT).show();
			activity.selectedOrders.clear();
			activity.onItem2Click();
			break;
		default:
			break;
		}
	}

	private void show(View list) {
		activity.restaurantList.setVisibility(list == activity.restaurantList ? View.VISIBLE : View.GONE);
		activity.addressList.setVisibility(list == activity.addressList ? View.VISIBLE : View.GONE);
		activity.orderList.setVisibility(list == activity.orderList ? View.VISIBLE : View.GONE);
	}
}
