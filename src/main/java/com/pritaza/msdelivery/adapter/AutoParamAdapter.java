/*
 * Lists autocomplete matches, one AutoParam name per row, in Android's built-in single-line list
 * item.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritaza.msdelivery.domain.AutoParam;

import java.util.List;

/**
 * 联想输入的匹配项，每行显示名称
 */
public class AutoParamAdapter extends ItemListAdapter<AutoParam> {

	public AutoParamAdapter(Context context, List<AutoParam> params) {
		super(context, params);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// android.R.id.text1 is the TextView inside simple_list_item_1. No holder is kept, so
		// setText looks it up on every call.
		setText(convertView, android.R.id.text1, items.get(position).getName());
		return convertView;
	}
}
