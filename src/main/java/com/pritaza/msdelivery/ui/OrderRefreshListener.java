/*
 * Answers a pull on the new-order list. It reads the orders on the calling thread, swaps in a
 * fresh adapter on the UI thread, and then ends the refresh.
 */
package com.pritaza.msdelivery.ui;

import com.pritaza.msdelivery.adapter.NewOrderAdapter;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.view.RefreshableView;

import java.util.List;

/**
 * 新订单列表下拉刷新：在后台线程重读本机订单，回到主线程换上新列表，再收起头部
 */
public class OrderRefreshListener implements RefreshableView.PullToRefreshListener {

	final FragmentSub1 fragment;

	public OrderRefreshListener(FragmentSub1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		final List<Order> orders = fragment.getOrders();
		// Posting to the list view moves the adapter swap onto the main thread. A new adapter is
		// built each time instead of notifying the old one.
		fragment.orderList.post(new Runnable() {
			@Override
			public void run() {
				fragment.orders = orders;
				fragment.orderAdapter = new NewOrderAdapter(fragment.getActivity(), orders);
				fragment.orderList.setAdapter(fragment.orderAdapter);
			}
		});
		// This runs right after the post, so the header may close before the new adapter is in
		// place.
		fragment.refreshView.finishRefreshing();
	}
}
