/*
 * Adds list swapping and a count that tolerates null to ItemListAdapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;

import java.util.List;

/**
 * 任务中心三页（商家、配送点、订单）共用：任务刷新时整个换掉数据，还没有数据时列表为空
 */
public abstract class TaskListAdapter<T> extends ItemListAdapter<T> {

	protected TaskListAdapter(Context context, List<T> items) {
		super(context, items);
	}

	/**
	 * Swaps the list reference and redraws. Null is allowed and shows an empty list because
	 * getCount checks for it.
	 */
	public void setData(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
}
