package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritaza.msdelivery.adapter.CheckOrderAdapter;

public class FragmentCheckSub1$DateRefreshBroadcastReceiver extends BroadcastReceiver {

	final FragmentCheckSub1 fragment;

	public FragmentCheckSub1$DateRefreshBroadcastReceiver(
			FragmentCheckSub1 fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		fragment.orderAdapter = new CheckOrderAdapter(fragment.getActivity(),
				fragment.getOrdersByDate(CheckOrderActivity.currentDate));
		fragment.orderList.setAdapter(fragment.orderAdapter);
	}

}
