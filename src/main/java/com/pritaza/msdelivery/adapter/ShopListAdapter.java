/*
 * Binds each ShopInfoTb to a shop_list_item row with its name, address, phone and pending count.
 * The four TextViews are cached in a ShopHolder tag, so recycled rows skip findViewById. Replacing
 * the list and the empty case come from TaskListAdapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.ShopInfoTb;

import java.util.List;

/**
 * 任务中心第一页：要取餐的商家，每行商家名称、地址、电话和待取份数
 */
public class ShopListAdapter extends TaskListAdapter<ShopInfoTb> {

	public ShopListAdapter(Context context, List<ShopInfoTb> shops) {
		super(context, shops);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout params on the layout's root are not applied.
			convertView = View.inflate(context, R.layout.shop_list_item, null);
			holder = new ShopHolder();
			holder.name = (TextView) convertView.findViewById(R.id.shopitem_name);
			holder.address = (TextView) convertView.findViewById(R.id.shopitem_address);
			holder.tel = (TextView) convertView.findViewById(R.id.shopitem_tel);
			holder.count = (TextView) convertView.findViewById(R.id.shopitem_count);
			convertView.setTag(holder);
		} else {
			// The tag was set when this row was first inflated in the branch above.
			holder = (ShopHolder) convertView.getTag();
		}
		ShopInfoTb shop = items.get(position);
		holder.name.setText(shop.getName());
		holder.address.setText(shop.getShopAddress());
		holder.tel.setText(shop.getTel());
		// Concatenation turns the int count into text, e.g. 4 becomes "4份". A bare int would be
		// taken as a resource id.
		holder.count.setText(shop.getOrderCount() + "份");
		return convertView;
	}

	static class ShopHolder {
		TextView name;
		TextView address;
		TextView tel;
		TextView count;
	}
}
