package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.FinishOrderdomains;

import java.util.List;

/**
 * 已完成 / 配送失败订单列表的行
 */
public class FinishOrderAdapter extends BaseAdapter {

	private Context context;
	private List<FinishOrderdomains> orders;

	public FinishOrderAdapter(Context context, List<FinishOrderdomains> orders) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.finishorder_item, parent, false);
		}
		FinishOrderdomains order = orders.get(position);
		((TextView) convertView.findViewById(R.id.finish_orderCode)).setText("订单号：" + order.getOrderCode());
		((TextView) convertView.findViewById(R.id.finish_shopName)).setText(order.getShopName());
		((TextView) convertView.findViewById(R.id.finish_time)).setText(order.getCreateTimeName());
		((TextView) convertView.findViewById(R.id.finish_customer)).setText(order.getCustomerName() + "  " + order.getTel());
		((TextView) convertView.findViewById(R.id.finish_address)).setText(order.getOrAddress());
		((TextView) convertView.findViewById(R.id.finish_charge)).setText("金额：" + order.getTotalCharge() + "元  配送费：" + order.getDeliveryCharge() + "元");
		return convertView;
	}
}
