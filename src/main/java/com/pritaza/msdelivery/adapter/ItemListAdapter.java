/*
 * Base for the list adapters. It keeps the context and item list, answers count and item lookups
 * from that list, and offers setText, so subclasses only write getView.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 列表适配器共用的部分：持有上下文和数据，按位置取项
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

	protected final Context context;
	/**
	 * Not final, so TaskListAdapter can swap in a whole new list.
	 */
	protected List<T> items;

	protected ItemListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions and change when the list changes, so they are not stable ids.
		return position;
	}

	/** 行 row 中 id 所指的文字 */
	protected static void setText(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
