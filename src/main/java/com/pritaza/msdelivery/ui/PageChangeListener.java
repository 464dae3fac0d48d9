/*
 * Keeps the bottom bar of VendorCenterActivity in step with the ViewPager. Only page selection
 * matters; scrolling events are ignored.
 */
package com.pritaza.msdelivery.ui;

import android.support.v4.view.ViewPager;

/**
 * 翻页后底栏跟着选中
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final VendorCenterActivity vendorCenter;

	PageChangeListener(VendorCenterActivity activity) {
		this.vendorCenter = activity;
	}

	@Override
	public void onPageSelected(int position) {
		vendorCenter.selectPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
