/*
 * Supplies the two pages of a pager: both fragment instances are created once with the adapter and
 * returned by position, so each page keeps the same fragment object for as long as the adapter
 * lives.
 */
package com.pritaza.msdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritaza.msdelivery.ui.FragmentCheckSub1;
import com.pritaza.msdelivery.ui.FragmentCheckSub2;

/**
 * @className：CheckOrderSubAdapter
 * @description：FragmentPagerAdapter适配器
 */
public class CheckOrderSubAdapter extends FragmentPagerAdapter {

     FragmentCheckSub1 sub1Fragment=new FragmentCheckSub1();
     FragmentCheckSub2 sub2Fragment=new FragmentCheckSub2();


	public CheckOrderSubAdapter(FragmentManager fm) {

		super(fm);

	}

	@Override
	public int getCount() {

		return 2;

	}

	@Override
	public Fragment getItem(int position) {

            // Positions other than 0 and 1 fall through the switch and return null; getCount keeps
            // the pager inside that range.
            Fragment fragment=null;
		    switch (position){
			    case 0:
				    fragment=sub1Fragment;
				    break;
			    case 1:
				    fragment=sub2Fragment;
				    break;

		    }
        return fragment;

	}

}
