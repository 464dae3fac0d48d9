/*
 * Binds each FinishOrderdomains to a finishorder_item row with the order number, shop, creation
 * time, customer with phone, address, and both charges.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.FinishOrderdomains;

import java.util.List;

/**
 * 已完成 / 配送失败订单列表的行
 */
public class FinishOrderAdapter extends ItemListAdapter<FinishOrderdomains> {

	public FinishOrderAdapter(Context context, List<FinishOrderdomains> orders) {
		super(context, orders);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.finishorder_item, parent, false);
		}
		FinishOrderdomains order = items.get(position);
		setText(convertView, R.id.finish_orderCode, "订单号：" + order.getOrderCode());
		setText(convertView, R.id.finish_shopName, order.getShopName());
		// Creation time is shown as the ready-made text the object holds and is not formatted
		// here.
		setText(convertView, R.id.finish_time, order.getCreateTimeName());
		setText(convertView, R.id.finish_customer, order.getCustomerName() + "  " + order.getTel());
		setText(convertView, R.id.finish_address, order.getOrAddress());
		// Both amounts share one field: the total charge first, then the delivery charge, each
		// followed by 元.
		setText(convertView, R.id.finish_charge, "金额：" + order.getTotalCharge() + "元  配送费：" + order.getDeliveryCharge() + "元");
		return convertView;
	}
}
