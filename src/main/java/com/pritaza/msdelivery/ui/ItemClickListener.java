/*
 * Copies the tapped suggestion into the search box and remembers it as currentParam.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中的一项填入输入框
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final AutoEditTextActivity activity;

	ItemClickListener(AutoEditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes autoParams directly, so the list must show autoParams in the same
		// order.
		activity.currentParam = activity.autoParams.get(position);
		activity.searchEdit.setText(activity.currentParam.getName());
	}
}
