/*
 * Binds each SearchDomains result to a delivery_list_item row with the order number, the customer
 * with phone, the address and the total charge, each written through the shared setText. Recycled
 * rows are refilled rather than inflated again.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.SearchDomains;

import java.util.List;

/**
 * 商家按状态查到的订单：编号、客户和电话、地址、金额
 */
public class DeliveryListAdapter extends ItemListAdapter<SearchDomains> {

	public DeliveryListAdapter(Context context, List<SearchDomains> domains) {
		super(context, domains);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.delivery_list_item, parent, false);
		}
		SearchDomains domain = items.get(position);
		setText(convertView, R.id.delivery_item_code, "订单号：" + domain.getOrderCode());
		// Name and phone share one field, two spaces apart.
		setText(convertView, R.id.delivery_item_customer, domain.getCustomerName() + "  " + domain.getTel());
		setText(convertView, R.id.delivery_item_address, domain.getOrAddress());
		// The total is wrapped between the amount label and the 元 unit, and is printed as Java
		// turns its value into text.
		setText(convertView, R.id.delivery_item_charge, "金额：" + domain.getTotalCharge() + "元");
		return convertView;
	}
}
