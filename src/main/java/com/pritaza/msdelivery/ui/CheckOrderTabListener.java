/*
 * Moves the check-order ViewPager when a tab is checked: the orders tab maps to page 0, and any
 * other id maps to page 1.
 */
package com.pritaza.msdelivery.ui;

import android.widget.RadioGroup;

import com.pritaza.msdelivery.R;

/**
 * 点标签时翻到对应的页
 */
public class CheckOrderTabListener implements RadioGroup.OnCheckedChangeListener {

	final CheckOrderActivity activity;

	public CheckOrderTabListener(CheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.viewPager.setCurrentItem(checkedId == R.id.check_tab_orders ? 0 : 1);
	}
}
