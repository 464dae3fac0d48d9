/*
 * Supplies the three detail pages of a public-praise pager: week at position 0, month at 1 and
 * year at 2.
 */
package com.pritaza.msdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritaza.msdelivery.ui.PublicPraiseDetailsMonthFragment;
import com.pritaza.msdelivery.ui.PublicPraiseDetailsWeekFragment;
import com.pritaza.msdelivery.ui.PublicPraiseDetailsYearFragment;

public class PublicPraiseDetailsAdapter extends FragmentPagerAdapter
{
	/**
	 * Only its length is read, giving a fixed count of three pages.
	 */
	public static final int[] tabTypes = {0,1,2};
	
	public PublicPraiseDetailsAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public int getCount()
	{
		return tabTypes.length;
	}
	
	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment;
		// A fresh fragment is created per call, and FragmentPagerAdapter asks only for positions
		// it has not already attached. Any position outside 0–2 falls back to the week page.
		switch (position)
		{
		case 0:
			fragment = new PublicPraiseDetailsWeekFragment();
			break;
		case 1:
			fragment = new PublicPraiseDetailsMonthFragment();
			break;
		case 2:
			fragment = new PublicPraiseDetailsYearFragment();
			break;
		default:
			fragment = new PublicPraiseDetailsWeekFragment();
			break;
		}
		return fragment;
	}
}
