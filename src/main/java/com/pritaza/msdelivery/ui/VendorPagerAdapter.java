/*
 * Pager adapter whose pages are the views already built in VendorCenterActivity's pageViews.
 */
package com.pritaza.msdelivery.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面就是 pageViews 里的各个视图
 */
class VendorPagerAdapter extends PagerAdapter {

	private final VendorCenterActivity activity;

	VendorPagerAdapter(VendorCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read from pageViews each time. Changing that list needs
		// notifyDataSetChanged on this adapter.
		return activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned for a page is the view itself, so identity is enough to match them.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view must be removed here. Otherwise adding the same view again in instantiateItem
		// fails, because it would still have a parent.
		container.removeView((View) object);
	}
}
