package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritaza.msdelivery.adapter.MyOrderAdapter;

public class FragmentSub2$RefreshMyOrders extends BroadcastReceiver {

	final FragmentSub2 fragment;

	public FragmentSub2$RefreshMyOrders(FragmentSub2 fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果有新的订单来啦,那么刷新列表
		fragment.orderAdapter = new MyOrderAdapter(fragment.getActivity(), fragment.getMyOrders());
		fragment.orderList.setAdapter(fragment.orderAdapter);
	}

}
