/*
 * Supplies the two pages of an income pager: position 0 is an IncomeOverviewFragment and position
 * 1 an IncomeDetailFragment.
 */
package com.pritaza.msdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritaza.msdelivery.ui.IncomeDetailFragment;
import com.pritaza.msdelivery.ui.IncomeOverviewFragment;

public class OrderIncomeAdapter extends FragmentPagerAdapter {
	/**
	 * Only its length is used here, which fixes the page count at two.
	 */
	public static final int[] tabTypes = { 0, 1 };

	public OrderIncomeAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return tabTypes.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// A new fragment is built on each call. Positions other than 0 and 1 fall back to the
		// overview page.
		switch (position) {
		case 0:
			fragment = new IncomeOverviewFragment();
			break;
		case 1:
			fragment = new IncomeDetailFragment();
			break;
		default:
			fragment = new IncomeOverviewFragment();
			break;
		}
		return fragment;
	}
}
