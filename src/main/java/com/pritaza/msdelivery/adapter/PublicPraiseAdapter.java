/*
 * Supplies three public-praise pages to a pager: week at position 0, month at 1 and year at 2.
 */
package com.pritaza.msdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritaza.msdelivery.ui.PublicPraiseMonthFragment;
import com.pritaza.msdelivery.ui.PublicPraiseWeekFragment;
import com.pritaza.msdelivery.ui.PublicPraiseYearFragment;

public class PublicPraiseAdapter extends FragmentPagerAdapter {
	/**
	 * Only the length matters in this class; it sets getCount to three.
	 */
	public static final int[] tabTypes = { 0, 1, 2 };

	public PublicPraiseAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return tabTypes.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// Each call builds a new fragment. FragmentPagerAdapter calls getItem only when its
		// FragmentManager has no fragment for that position yet. Out-of-range positions get the
		// week page.
		switch (position) {
		case 0:
			fragment = new PublicPraiseWeekFragment();
			break;
		case 1:
			fragment = new PublicPraiseMonthFragment();
			break;
		case 2:
			fragment = new PublicPraiseYearFragment();
			break;
		default:
			fragment = new PublicPraiseWeekFragment();
			break;
		}
		return fragment;
	}
}
