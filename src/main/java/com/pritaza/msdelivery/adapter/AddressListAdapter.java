package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.AddressTb;

import java.util.List;

/**
 * 任务中心第二页：正在配送的配送点，每行配送点名称、取餐处和份数
 */
public class AddressListAdapter extends BaseAdapter {

	Context context;
	List<AddressTb> addrs;

	public AddressListAdapter(Context context, List<AddressTb> addrs) {
		this.context = context;
		this.addrs = addrs;
	}

	public void setData(List<AddressTb> addrs) {
		this.addrs = addrs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addrs == null ? 0 : addrs.size();
	}

	@Override
	public Object getItem(int position) {
		return addrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.address_list_item, null);
			holder = new AddressHolder();
			holder.name = (TextView) convertView.findViewById(R.id.addritem_name);
			holder.pointGetDinner = (TextView) convertView.findViewById(R.id.addritem_getdinner);
			holder.count = (TextView) convertView.findViewById(R.id.addritem_count);
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		AddressTb addr = addrs.get(position);
		holder.name.setText(addr.getName());
		holder.pointGetDinner.setText(addr.getPointGetDinner());
		holder.count.setText(addr.getOrderCount() + "份");
		return convertView;
	}

	static class AddressHolder {
		TextView name;
		TextView pointGetDinner;
		TextView count;
	}
}
