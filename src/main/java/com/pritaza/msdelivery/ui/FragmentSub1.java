/*
 * Shows the orders returned by DBWrapper.CheckData in a NewOrderAdapter and reloads them whenever
 * "com.orderslist.change" is broadcast. The receiver is registered on the activity in onCreateView
 * and unregistered in onDestroy. Pull-to-refresh on the RefreshableView is handled by an
 * OrderRefreshListener that receives this fragment. The orders, orderAdapter and orderList fields
 * are shared by onViewCreated, the receiver and that listener, and each of them replaces the list
 * and the adapter.
 */
package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.NewOrderAdapter;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.view.RefreshableView;

import java.util.List;

public class FragmentSub1 extends Fragment {

	RefreshableView refreshView;
	ListView orderList;

	NewOrderAdapter orderAdapter;

	List<Order> orders;
	
	NewOrderListBroadcastReceiver newOrderReceiver;
	
	MediaPlayer mediaPlayer = null;

	/**
	 * Opens a new DBWrapper on the host activity for each call.
	 */
	public List<Order> getOrders() {
		DBWrapper dbWrapper = new DBWrapper(getActivity());
		return dbWrapper.CheckData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		newOrderReceiver = new NewOrderListBroadcastReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.orderslist.change");
		getActivity().registerReceiver(newOrderReceiver, filter);

		return inflater.inflate(R.layout.fragment_sub1, container, false);
	}

	@Override
	public void onDestroy() {
		// The check covers onDestroy running without onCreateView ever having created the
		// receiver.
		if (newOrderReceiver != null) {
			getActivity().unregisterReceiver(newOrderReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("FragmentSub1");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("FragmentSub1");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		refreshView = (RefreshableView) view
				.findViewById(R.id.order_listview_container);
		orderList = (ListView) view.findViewById(R.id.pull_orders);
		// Kept in a field so the receiver and the refresh listener can replace it.
		orders = getOrders();
		orderAdapter = new NewOrderAdapter(getActivity(), orders);
		orderList.setAdapter(orderAdapter);
		refreshView.setOnRefreshListener(new OrderRefreshListener(this),
				0);
		super.onViewCreated(view, savedInstanceState);
	}

	static class NewOrderListBroadcastReceiver extends BroadcastReceiver {

		final FragmentSub1 fragment;

		public NewOrderListBroadcastReceiver(FragmentSub1 fragment) {
			this.fragment=fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 如果有新的订单来啦,那么刷新列表
			fragment.orders = fragment.getOrders();
			// The fresh list gets a new adapter rather than being pushed into the existing one.
			fragment.orderAdapter = new NewOrderAdapter(fragment.getActivity(),
					fragment.orders);
			fragment.orderList.setAdapter(fragment.orderAdapter);
		}

	}

}
