/*
 * Fills an in-delivery row with the labelled order code, the receiver's name with the destination
 * address, and the labelled customer phone. Inflating and recycling come from PushedOrderAdapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Order;

import java.util.List;

/**
 * 已取货订单列表（FragmentSub3，配送中）：订单编号、收货人、送货地和客户电话
 */
public class OrderReachAdapter extends PushedOrderAdapter {

	public OrderReachAdapter(Context context, List<Order> orders) {
		super(context, orders, R.layout.item_order_reach);
	}

	@Override
	void bind(View row, Order o) {
		setText(row, R.id.tv_reach_code, "订单编号  " + o.getOrderCode());
		setText(row, R.id.tv_reach_customer, o.geteName() + "  " + o.geteAddress());
		setText(row, R.id.tv_reach_tel, "客户电话  " + o.geteTel());
	}
}
