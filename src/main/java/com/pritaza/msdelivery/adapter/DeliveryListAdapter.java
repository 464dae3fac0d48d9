package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.SearchDomains;

import java.util.List;

/**
 * 商家按状态查到的订单：编号、客户和电话、地址、金额
 */
public class DeliveryListAdapter extends BaseAdapter {

	private final Context context;
	private final List<SearchDomains> domains;

	public DeliveryListAdapter(Context context, List<SearchDomains> domains) {
		this.context = context;
		this.domains = domains;
	}

	@Override
	public int getCount() {
		return domains.size();
	}

	@Override
	public Object getItem(int position) {
		return domains.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.delivery_list_item, parent, false);
		}
		SearchDomains domain = domains.get(position);
		((TextView) convertView.findViewById(R.id.delivery_item_code)).setText("订单号：" + domain.getOrderCode());
		((TextView) convertView.findViewById(R.id.delivery_item_customer)).setText(domain.getCustomerName() + "  " + domain.getTel());
		((TextView) convertView.findViewById(R.id.delivery_item_address)).setText(domain.getOrAddress());
		((TextView) convertView.findViewById(R.id.delivery_item_charge)).setText("金额：" + domain.getTotalCharge() + "元");
		return convertView;
	}
}
