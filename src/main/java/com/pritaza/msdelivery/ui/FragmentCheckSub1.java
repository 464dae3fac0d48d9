/*
 * Lists the locally stored orders for one date. onViewCreated loads today's orders from DBWrapper
 * into a CheckOrderAdapter. While the view exists, a receiver for "com.checkoldlist.time" reloads
 * the list for CheckOrderActivity.currentDate, so a sender must update currentDate before
 * broadcasting. Registration happens in onCreateView and removal in onDestroyView, matching the
 * view's lifetime.
 */
package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.CheckOrderAdapter;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.Order;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FragmentCheckSub1 extends Fragment {

	ListView orderList;
	CheckOrderAdapter orderAdapter;

	private DateRefreshBroadcastReceiver dateRefreshReceiver;

	/**
	 * Opens a new DBWrapper on the host activity for each call, then logs each order's creation
	 * time at error level before returning the list unchanged.
	 */
	public List<Order> getOrdersByDate(String date) {
		DBWrapper dbWrapper = new DBWrapper(getActivity());
		List<Order> orders = dbWrapper.dateGetOrders(date);
		for (int i=0;i<orders.size();i++) {
			Log.e("时间", ""+orders.get(i).getCreateTime());
		}
		return orders;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dateRefreshReceiver = new DateRefreshBroadcastReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.checkoldlist.time");
		// The receiver is registered on the activity, not the fragment, so onDestroyView must
		// unregister it on the same activity.
		getActivity().registerReceiver(dateRefreshReceiver, filter);

		return inflater
				.inflate(R.layout.fragment_check_order_1, container, false);
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(dateRefreshReceiver);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		orderList = (ListView) view.findViewById(R.id.check_order_list);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();// 使用日历类的实例，能实现Date实例与Calendar实例之间的转换
		// Today is computed here in the same yyyy-MM-dd format as currentDate, so both name the
		// same day unless currentDate has been changed.
		String today = sdf.format(calendar.getTime());
		orderAdapter = new CheckOrderAdapter(getActivity(),
				getOrdersByDate(today));
		orderList.setAdapter(orderAdapter);
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * A static nested class that holds the fragment in an explicit field rather than as an
	 * implicit outer reference.
	 */
	static class DateRefreshBroadcastReceiver extends BroadcastReceiver {

		final FragmentCheckSub1 fragment;

		public DateRefreshBroadcastReceiver(
				FragmentCheckSub1 fragment) {
			this.fragment=fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A new adapter is built and set on every broadcast instead of updating the old one's
			// data.
			fragment.orderAdapter = new CheckOrderAdapter(fragment.getActivity(),
					fragment.getOrdersByDate(CheckOrderActivity.currentDate));
			fragment.orderList.setAdapter(fragment.orderAdapter);
		}

	}

}
