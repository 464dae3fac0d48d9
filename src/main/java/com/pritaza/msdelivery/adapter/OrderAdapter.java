/*
 * Lists the waiting orders of the chosen delivery point in order_item rows and ticks each row
 * whose order is in selectedOrders. That list is shared with the caller, so changes made there
 * show on the next redraw.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.server.domain.Order;

import java.util.List;

/**
 * 所选送餐点的待派订单，已选的打勾
 */
public class OrderAdapter extends ItemListAdapter<Order> {

	/**
	 * The caller's list, kept by reference and only read here.
	 */
	private List<Order> selectedOrders;

	public OrderAdapter(List<Order> orders, Context context, List<Order> selectedOrders) {
		super(context, orders);
		this.selectedOrders = selectedOrders;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
		}
		// The box is set on every bind, so a recycled row never keeps the tick of an order it
		// showed before. Membership is decided by Order.equals through contains.
		Order order = items.get(position);
		((CheckBox) convertView.findViewById(R.id.order_selected)).setChecked(selectedOrders.contains(order));
		setText(convertView, R.id.order_customer, order.getCustomerName() + "  " + order.getTel());
		setText(convertView, R.id.order_address, order.getOrAddress());
		// Dish count and total charge share one field, count first.
		setText(convertView, R.id.order_charge, order.getDishCount() + "份  " + order.getTotalCharge() + "元");
		return convertView;
	}
}
