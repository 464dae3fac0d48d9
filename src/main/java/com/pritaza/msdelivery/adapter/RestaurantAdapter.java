package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.server.domain.Restaurant;

import java.util.List;

/**
 * 有待派订单的商铺
 */
public class RestaurantAdapter extends BaseAdapter {

	private Context context;
	private List<Restaurant> restaurants;

	public RestaurantAdapter(Context context, List<Restaurant> restaurants) {
		this.context = context;
		this.restaurants = restaurants;
	}

	@Override
	public int getCount() {
		return restaurants.size();
	}

	@Override
	public Object getItem(int position) {
		return restaurants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.restaurant_item, parent, false);
		}
		Restaurant restaurant = restaurants.get(position);
		((TextView) convertView.findViewById(R.id.restaurant_name)).setText(restaurant.getName());
		((TextView) convertView.findViewById(R.id.restaurant_address)).setText(restaurant.getShopAddress());
		((TextView) convertView.findViewById(R.id.restaurant_tel)).setText(restaurant.getTel());
		return convertView;
	}
}
