/*
 * Supplies a two-page fragment pager: position 0 creates SuccessDetailFragment, 1 creates
 * ErrorDetailFragment, and any other position falls back to SuccessDetailFragment. getCount reads
 * the length of tabIds, so the array and the switch must grow together. Each getItem call builds a
 * fresh fragment.
 */
package com.pritaza.msdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritaza.msdelivery.ui.ErrorDetailFragment;
import com.pritaza.msdelivery.ui.SuccessDetailFragment;

public class OrderDetailAdapter extends FragmentPagerAdapter {

	public static final int []tabIds = {0,1};

	public OrderDetailAdapter(FragmentManager fm) {
		super(fm);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return tabIds.length;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch(position){ 
		case 0:
			fragment = new SuccessDetailFragment();
			break;
		case 1:
			fragment = new ErrorDetailFragment();
			break;
		default:
			fragment = new SuccessDetailFragment();
			break;
		}
		return fragment;
	}
}
