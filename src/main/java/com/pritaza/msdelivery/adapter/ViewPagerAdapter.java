/*
 * Feeds three order-list fragments to a pager. They are created once in the constructor, and
 * getItem returns those same instances for positions 0, 1 and 2.
 */
package com.pritaza.msdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritaza.msdelivery.ui.OrderFragment0;
import com.pritaza.msdelivery.ui.OrderFragment1;
import com.pritaza.msdelivery.ui.OrderFragment2;

public class ViewPagerAdapter extends FragmentPagerAdapter
{
	OrderFragment0 orderFragment0;
	OrderFragment1 orderFragment1;
	OrderFragment2 orderFragment2;
	
	public ViewPagerAdapter(FragmentManager fm)
	{
		super(fm);
		// Created here rather than in getItem, so repeated getItem calls for a position return the
		// same object.
		orderFragment0 = new OrderFragment0();
		orderFragment1 = new OrderFragment1();
		orderFragment2 = new OrderFragment2();
	}

	@Override
	public int getCount()
	{
		// Fixed at three to match the fragments built in the constructor.
		return 3;
	}
	@Override
	public Fragment getItem(int position) 
	{
		Fragment fragment = null;
		// Positions outside 0–2 return null, because there is no default case.
		switch (position)
		{
		case 0:
			fragment = orderFragment0;
			break;
		case 1:
			fragment = orderFragment1;
			break;
		case 2:
			fragment = orderFragment2;
			break;
		}
		return fragment;
	}
}
