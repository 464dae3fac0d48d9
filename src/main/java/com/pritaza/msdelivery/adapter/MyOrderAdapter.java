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
 * 我的订单列表（FragmentSub2，待取货）：订单编号、取货地和商家电话
 */
public class MyOrderAdapter extends BaseAdapter {

	Context context;
	List<Order> orders;

	public MyOrderAdapter(Context context, List<Order> orders) {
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
			convertView = View.inflate(context, R.layout.item_my_order, null);
		}
		Order o = orders.get(position);
		((TextView) convertView.findViewById(R.id.tv_my_code)).setText("订单编号  " + o.getOrderCode());
		((TextView) convertView.findViewById(R.id.tv_my_shop)).setText(o.getbName() + "  " + o.getbAddress());
		((TextView) convertView.findViewById(R.id.tv_my_tel)).setText("店家电话  " + o.getbTel());
		return convertView;
	}
}
