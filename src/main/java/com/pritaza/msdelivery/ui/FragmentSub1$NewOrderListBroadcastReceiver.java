package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritaza.msdelivery.adapter.NewOrderAdapter;

public class FragmentSub1$NewOrderListBroadcastReceiver extends BroadcastReceiver {

	final FragmentSub1 fragment;

	public FragmentSub1$NewOrderListBroadcastReceiver(FragmentSub1 fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		// 如果有新的订单来啦,那么刷新列表
		fragment.orders = fragment.getOrders();
		fragment.orderAdapter = new NewOrderAdapter(fragment.getActivity(),
				fragment.orders);
		fragment.orderList.setAdapter(fragment.orderAdapter);
	}

}
