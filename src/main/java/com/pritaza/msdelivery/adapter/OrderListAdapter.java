/*
 * Binds each OrderTb to an order_list_item row with its code, customer, phone, address and charge.
 * The five TextViews are kept in an OrderHolder tag, so recycled rows are refilled without
 * lookups. A null list and data swaps are handled by TaskListAdapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.OrderTb;

import java.util.List;

/**
 * 任务中心第三页：任务的订单，每行订单编号、顾客、电话、送餐地址和金额
 */
public class OrderListAdapter extends TaskListAdapter<OrderTb> {

	/**
	 * Takes the list before the context, the reverse order from the other adapters here.
	 */
	public OrderListAdapter(List<OrderTb> orders, Context context) {
		super(context, orders);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout params on the layout's root are not applied.
			convertView = View.inflate(context, R.layout.order_list_item, null);
			holder = new OrderHolder();
			holder.code = (TextView) convertView.findViewById(R.id.orderitem_code);
			holder.customer = (TextView) convertView.findViewById(R.id.orderitem_customer);
			holder.tel = (TextView) convertView.findViewById(R.id.orderitem_tel);
			holder.address = (TextView) convertView.findViewById(R.id.orderitem_address);
			holder.charge = (TextView) convertView.findViewById(R.id.orderitem_charge);
			convertView.setTag(holder);
		} else {
			// The tag was set when this row was first inflated in the branch above.
			holder = (OrderHolder) convertView.getTag();
		}
		OrderTb order = items.get(position);
		holder.code.setText(order.getOrderCode());
		holder.customer.setText(order.getCustomerName());
		holder.tel.setText(order.getCustomerTel());
		holder.address.setText(order.getOrderAddr());
		// A yuan sign is put in front of the total as Java prints it.
		holder.charge.setText("￥" + order.getTotalCharge());
		return convertView;
	}

	static class OrderHolder {
		TextView code;
		TextView customer;
		TextView tel;
		TextView address;
		TextView charge;
	}
}
