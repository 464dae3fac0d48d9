/*
 * Binds each Restaurant to a restaurant_item row with its name, shop address and phone, and
 * refills recycled rows through the shared setText.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.server.domain.Restaurant;

import java.util.List;

/**
 * 有待派订单的商铺
 */
public class RestaurantAdapter extends ItemListAdapter<Restaurant> {

	public RestaurantAdapter(Context context, List<Restaurant> restaurants) {
		super(context, restaurants);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps its own layout
			// params.
			convertView = LayoutInflater.from(context).inflate(R.layout.restaurant_item, parent, false);
		}
		Restaurant restaurant = items.get(position);
		setText(convertView, R.id.restaurant_name, restaurant.getName());
		setText(convertView, R.id.restaurant_address, restaurant.getShopAddress());
		setText(convertView, R.id.restaurant_tel, restaurant.getTel());
		return convertView;
	}
}
