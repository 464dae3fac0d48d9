package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.util.DateFormatUtil;

import java.util.List;

/**
 * 按日期查订单（FragmentCheckSub1）：订单编号、下单时间、取货地到送货地
 */
public class CheckOrderAdapter extends BaseAdapter {

	Context context;
	List<Order> orders;

	public CheckOrderAdapter(Context context, List<Order> orders) {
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
			convertView = View.inflate(context, R.layout.item_check_order, null);
		}
		Order o = orders.get(position);
		((TextView) convertView.findViewById(R.id.tv_check_code)).setText("订单编号  " + o.getOrderCode());
		((TextView) convertView.findViewById(R.id.tv_check_time)).setText(DateFormatUtil.format(o.getCreateTime(), "HH:mm"));
		((TextView) convertView.findViewById(R.id.tv_check_route)).setText(o.getbName() + " → " + o.geteAddress());
		return convertView;
	}
}
