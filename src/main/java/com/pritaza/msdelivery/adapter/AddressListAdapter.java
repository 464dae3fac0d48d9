/*
 * Binds each AddressTb to a row showing its name, pickup point and order count. The three
 * TextViews are cached in an AddressHolder set as the row's tag, so a recycled row skips
 * findViewById. Replacing the data and handling a null list come from TaskListAdapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.AddressTb;

import java.util.List;

/**
 * 任务中心第二页：正在配送的配送点，每行配送点名称、取餐处和份数
 */
public class AddressListAdapter extends TaskListAdapter<AddressTb> {

	public AddressListAdapter(Context context, List<AddressTb> addrs) {
		super(context, addrs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout params on the layout's root are not applied.
			convertView = View.inflate(context, R.layout.address_list_item, null);
			holder = new AddressHolder();
			holder.name = (TextView) convertView.findViewById(R.id.addritem_name);
			holder.pointGetDinner = (TextView) convertView.findViewById(R.id.addritem_getdinner);
			holder.count = (TextView) convertView.findViewById(R.id.addritem_count);
			convertView.setTag(holder);
		} else {
			// A recycled row was built by the branch above, so its tag is the holder set there.
			holder = (AddressHolder) convertView.getTag();
		}
		AddressTb addr = items.get(position);
		holder.name.setText(addr.getName());
		holder.pointGetDinner.setText(addr.getPointGetDinner());
		// The int count is turned into text by concatenation, e.g. 3 gives "3份". Passing the bare
		// int to setText would be read as a resource id.
		holder.count.setText(addr.getOrderCount() + "份");
		return convertView;
	}

	static class AddressHolder {
		TextView name;
		TextView pointGetDinner;
		TextView count;
	}
}
