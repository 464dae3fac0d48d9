package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.util.CommonUtil;

import java.util.List;

/**
 * 新订单列表（FragmentSub1）：订单类型、取货地、送货地、距离和配送费
 */
public class NewOrderAdapter extends BaseAdapter {

	Context context;
	List<Order> orders;

	public NewOrderAdapter(Context context, List<Order> orders) {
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
			convertView = View.inflate(context, R.layout.item_new_order, null);
		}
		Order o = orders.get(position);
		Integer orderType = o.getOrderType();
		String type = orderType == null ? "" : orderType == 1 ? "取货订单" : orderType == 3 ? "买货订单" : "送货订单";
		((TextView) convertView.findViewById(R.id.tv_new_type)).setText(o.getOrderStatus() == 14 ? "中转 " + type : type);
		((TextView) convertView.findViewById(R.id.tv_new_from)).setText(o.getbName() + "  " + o.getbAddress());
		((TextView) convertView.findViewById(R.id.tv_new_to)).setText(o.geteAddress());
		((TextView) convertView.findViewById(R.id.tv_new_distance)).setText(
				o.getDistance() == null ? "" : CommonUtil.formatDistance(o.getDistance()) + "公里");
		((TextView) convertView.findViewById(R.id.tv_new_charge)).setText(
				o.getDeliveryCharge() == null ? "" : "￥" + o.getDeliveryCharge() + "元");
		return convertView;
	}
}
