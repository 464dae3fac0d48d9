package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritaza.msdelivery.domain.AutoParam;

import java.util.List;

/**
 * 联想输入的匹配项，每行显示名称
 */
public class AutoParamAdapter extends BaseAdapter {

	private final Context context;
	private final List<AutoParam> params;

	public AutoParamAdapter(Context context, List<AutoParam> params) {
		this.context = context;
		this.params = params;
	}

	@Override
	public int getCount() {
		return params.size();
	}

	@Override
	public Object getItem(int position) {
		return params.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(params.get(position).getName());
		return convertView;
	}
}
