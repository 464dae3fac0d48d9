/*
 * Shows the orders from DBWrapper.checkMyOrdersGetfood in an OrderReachAdapter and rebuilds them
 * on each "com.orderslist.change" broadcast, the same action FragmentSub1 and FragmentSub2 react
 * to. onCreateView registers the receiver on the activity and creates the DBWrapper that
 * onViewCreated and the receiver both query. onDestroy removes the receiver.
 */
package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.OrderReachAdapter;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.Order;

import java.util.List;

public class FragmentSub3 extends Fragment {

	ListView orderList;
	OrderReachAdapter orderAdapter;
	DBWrapper dbWrapper;
	RefreshOrderReach refreshReceiver;

	/**
	 * Queries through the dbWrapper field, which is set only in onCreateView, so this cannot be
	 * called before then.
	 */
	public List<Order> getFoodOrders() {
		return dbWrapper.checkMyOrdersGetfood();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 初始化广播接收器
		refreshReceiver = new RefreshOrderReach(FragmentSub3.this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.orderslist.change");
		// The receiver is registered on the activity rather than the fragment, so it must be
		// removed from that activity in onDestroy.
		getActivity().registerReceiver(refreshReceiver, filter);
		// One DBWrapper is created per view creation and reused for every later query.
		dbWrapper = new DBWrapper(getActivity());
		return inflater.inflate(R.layout.fragment_sub3, container, false);
	}

	/**
	 * The null check lets onDestroy run even if onCreateView never registered a receiver.
	 */
	public void onDestroy() {
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("FragmentSub3");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("FragmentSub3");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		orderList = (ListView) view.findViewById(R.id.order_reach_list);
		orderAdapter = new OrderReachAdapter(getActivity(), getFoodOrders());
		orderList.setAdapter(orderAdapter);
		super.onViewCreated(view, savedInstanceState);
	}

	static class RefreshOrderReach extends BroadcastReceiver {

		final FragmentSub3 fragment;

		public RefreshOrderReach(FragmentSub3 fragment) {
			this.fragment=fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 如果有新的订单来啦,那么刷新列表
			fragment.orderAdapter = new OrderReachAdapter(fragment.getActivity(), fragment.getFoodOrders());
			// A freshly built adapter replaces the old one on each broadcast.
			fragment.orderList.setAdapter(fragment.orderAdapter);
		}

	}

}
