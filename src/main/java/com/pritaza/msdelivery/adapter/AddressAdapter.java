package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.server.domain.Address;

import java.util.List;

/**
 * 所选商铺的待派订单送往的送餐点
 */
public class AddressAdapter extends BaseAdapter {

	private Context context;
	private List<Address> addresses;

	public AddressAdapter(Context context, List<Address> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
		}
		Address address = addresses.get(position);
		((TextView) convertView.findViewById(R.id.address_name)).setText(address.getName());
		((TextView) convertView.findViewById(R.id.address_getDinner)).setText(address.getPointGetDinner());
		return convertView;
	}
}
