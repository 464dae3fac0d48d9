/*
 * Supplies a three-page fragment pager: position 0 creates HistoryIncomeTodayFragment, 1 creates
 * HistoryIncomeMonthFragment and 2 creates HistoryIncomeYearFragment. Any other position falls
 * back to the Today fragment. getCount reads the length of tabIds, so the array and the switch
 * must grow together.
 */
package com.pritaza.msdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritaza.msdelivery.ui.HistoryIncomeMonthFragment;
import com.pritaza.msdelivery.ui.HistoryIncomeTodayFragment;
import com.pritaza.msdelivery.ui.HistoryIncomeYearFragment;

public class HistoryIncomeAdapter extends FragmentPagerAdapter {

	public static final int []tabIds = {0,1,2};

	public HistoryIncomeAdapter(FragmentManager fm) {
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
		// Each call builds a new fragment. FragmentPagerAdapter asks for one only when that page
		// has no fragment stored in the manager yet.
		switch(position){ 
		case 0:
			fragment = new HistoryIncomeTodayFragment();
			break;
		case 1:
			fragment = new HistoryIncomeMonthFragment();
			break;
		case 2:
			fragment = new HistoryIncomeYearFragment();
			break;
		default:
			fragment = new HistoryIncomeTodayFragment();
			break;
		}
		return fragment;
	}
}
