/*
 * Lists City names, one per row, in Android's built-in single-line item, and reuses the recycled
 * row when one is given.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritaza.msdelivery.entity.City;

import java.util.List;

/**
 * 城市列表，每行一个城市名
 */
public class CityListAdapter extends ItemListAdapter<City> {

	public CityListAdapter(Context context, List<City> cities) {
		super(context, cities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast below works because the root view of simple_list_item_1 is itself the TextView,
		// so no lookup is needed.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(items.get(position).getName());
		return convertView;
	}
}
