package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.server.domain.Order;

import java.util.List;

/**
 * 所选送餐点的待派订单，已选的打勾
 */
public class OrderAdapter extends BaseAdapter {

	private List<Order> orders;
	private Context context;
	private List<Order> selectedOrders;

	public OrderAdapter(List<Order> orders, Context context, List<Order> selectedOrders) {
		this.orders = orders;
		this.context = context;
		this.selectedOrders = selectedOrders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
		}
		Order order = orders.get(position);
		((CheckBox) convertView.findViewById(R.id.order_selected)).setChecked(selectedOrders.contains(order));
		((TextView) convertView.findViewById(R.id.order_customer)).setText(order.getCustomerName() + "  " + order.getTel());
		((TextView) convertView.findViewById(R.id.order_address)).setText(order.getOrAddress());
		((TextView) convertView.findViewById(R.id.order_charge)).setText(order.getDishCount() + "份  " + order.getTotalCharge() + "元");
		return convertView;
	}
}
