package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritaza.msdelivery.adapter.OrderReachAdapter;

public class FragmentSub3$RefreshOrderReach extends BroadcastReceiver {

	final FragmentSub3 fragment;

	public FragmentSub3$RefreshOrderReach(FragmentSub3 fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果有新的订单来啦,那么刷新列表
		fragment.orderAdapter = new OrderReachAdapter(fragment.getActivity(), fragment.getFoodOrders());
		fragment.orderList.setAdapter(fragment.orderAdapter);
	}

}
