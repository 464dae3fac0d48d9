package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Order;

import java.util.List;

/**
 * 已取货订单列表（FragmentSub3，配送中）：订单编号、收货人、送货地和客户电话
 */
public class OrderReachAdapter extends BaseAdapter {

	Context context;
	List<Order> orders;

	public OrderReachAdapter(Context context, List<Order> orders) {
		this.context = context;
		this.orders = orders;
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
			convertView = View.inflate(context, R.layout.item_order_reach, null);
		}
		Order o = orders.get(position);
		((TextView) convertView.findViewById(R.id.tv_reach_code)).setText("订单编号  " + o.getOrderCode());
		((TextView) convertView.findViewById(R.id.tv_reach_customer)).setText(o.geteName() + "  " + o.geteAddress());
		((TextView) convertView.findViewById(R.id.tv_reach_tel)).setText("客户电话  " + o.geteTel());
		return convertView;
	}
}
