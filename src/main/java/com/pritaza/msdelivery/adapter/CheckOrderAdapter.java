/*
 * Fills a date-query row with the labelled order code, the creation time, and a route from the
 * shop name to the delivery address. Inflating and recycling the row come from PushedOrderAdapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.util.DateFormatUtil;

import java.util.List;

/**
 * 按日期查订单（FragmentCheckSub1）：订单编号、下单时间、取货地到送货地
 */
public class CheckOrderAdapter extends PushedOrderAdapter {

	public CheckOrderAdapter(Context context, List<Order> orders) {
		super(context, orders, R.layout.item_check_order);
	}

	@Override
	void bind(View row, Order o) {
		setText(row, R.id.tv_check_code, "订单编号  " + o.getOrderCode());
		// Uses the pattern "HH:mm", so only the hour and minute of createTime show.
		setText(row, R.id.tv_check_time, DateFormatUtil.format(o.getCreateTime(), "HH:mm"));
		setText(row, R.id.tv_check_route, o.getbName() + " → " + o.geteAddress());
	}
}
