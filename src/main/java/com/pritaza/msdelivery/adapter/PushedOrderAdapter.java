/*
 * getView inflates the subclass's layout only when no row is recycled, then always calls bind. So
 * bind must overwrite every field, or a recycled row keeps text from the order it showed before.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritaza.msdelivery.entity.Order;

import java.util.List;

/**
 * 推送订单的四个列表（新订单、待取货、配送中、按日期查）共用：行按各自的布局生成，由子类填上订单
 */
public abstract class PushedOrderAdapter extends ItemListAdapter<Order> {

	/**
	 * Layout resource given by each subclass constructor.
	 */
	private final int layout;

	PushedOrderAdapter(Context context, List<Order> orders, int layout) {
		super(context, orders);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, layout, null);
		}
		bind(convertView, items.get(position));
		return convertView;
	}

	/** 把订单 o 填到行 row 上 */
	abstract void bind(View row, Order o);
}
