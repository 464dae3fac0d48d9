/*
 * Keeps the check-order screen's tab group and progress bar in step with its ViewPager, mirroring
 * CheckOrderTabListener, which moves the pager when a tab is checked.
 */
package com.pritaza.msdelivery.ui;

import android.support.v4.view.ViewPager;

import com.pritaza.msdelivery.R;

/**
 * 翻页时选中对应的标签，进度条走到第几页
 */
public class CheckOrderPageListener implements ViewPager.OnPageChangeListener {

	final CheckOrderActivity activity;

	public CheckOrderPageListener(CheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 checks the orders tab and every other page checks the note tab.
		activity.tabGroup.check(position == 0 ? R.id.check_tab_orders : R.id.check_tab_note);
		// Progress counts pages from 1, so page 0 gives 1 and page 1 gives 2.
		activity.progressBar.setProgress(position + 1);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
