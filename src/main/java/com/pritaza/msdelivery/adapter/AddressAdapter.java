/*
 * Shows each Address as one address_item row with its name and its pickup point, using the items
 * list and setText shared through ItemListAdapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.server.domain.Address;

import java.util.List;

/**
 * 所选商铺的待派订单送往的送餐点
 */
public class AddressAdapter extends ItemListAdapter<Address> {

	public AddressAdapter(Context context, List<Address> addresses) {
		super(context, addresses);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the address_item views, so it is only refilled. Inflating
		// against the parent without attaching gives the row its layout params without adding it
		// to the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
		}
		Address address = items.get(position);
		setText(convertView, R.id.address_name, address.getName());
		setText(convertView, R.id.address_getDinner, address.getPointGetDinner());
		return convertView;
	}
}
