/*
 * Fills a pending-pickup row with the labelled order code, the shop name and address on one line,
 * and the labelled shop phone. Rows come from PushedOrderAdapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Order;

import java.util.List;

/**
 * 我的订单列表（FragmentSub2，待取货）：订单编号、取货地和商家电话
 */
public class MyOrderAdapter extends PushedOrderAdapter {

	public MyOrderAdapter(Context context, List<Order> orders) {
		super(context, orders, R.layout.item_my_order);
	}

	@Override
	void bind(View row, Order o) {
		setText(row, R.id.tv_my_code, "订单编号  " + o.getOrderCode());
		setText(row, R.id.tv_my_shop, o.getbName() + "  " + o.getbAddress());
		setText(row, R.id.tv_my_tel, "店家电话  " + o.getbTel());
	}
}
