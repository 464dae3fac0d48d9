/*
 * Hosts the three main pages in a ViewPager with a bottom RadioGroup that is kept in step in both
 * directions. It opens on the page given by the "tabIndex" extra and starts the order and location
 * services for a logged-in user.
 */
package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.MyPagerAdapter;
import com.pritaza.msdelivery.service.OrderService;
import com.pritaza.msdelivery.service.UpDateLocation;
import com.pritaza.msdelivery.util.SharedDataTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：订单、已完成、我的
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Set in onCreate so other code can reach the running activity; each new instance replaces it.
	 */
	public static MainActivity instance;

	ViewPager viewPager;

	RadioGroup tabs;

	final List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		fragments.add(new MainFragment0());
		fragments.add(new MainFragment1());
		fragments.add(new MainFragment2());
		// A limit of 2 keeps all three fragments alive, so none is rebuilt when switching pages.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
		// 底部标签与页面互相跟随
		tabs = (RadioGroup) findViewById(R.id.main_tabs);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked tab's index among the group's children is the page number, so tab
				// order must match fragment order. Checking the tab then selects the page, which
				// re-checks the same button; because it is already checked, nothing fires again.
				setCurrentPage(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) tabs.getChildAt(position)).setChecked(true);
			}
		});
		// When the start page is 0 the pager does not move and no page event fires, so the
		// matching tab is checked explicitly right after.
		setCurrentPage(getIntent().getIntExtra("tabIndex", 0));
		((RadioButton) tabs.getChildAt(viewPager.getCurrentItem())).setChecked(true);
		if (SharedDataTool.getInstance().isLoggedIn()) {
			startService(new Intent(this, OrderService.class));
			startService(new Intent(this, UpDateLocation.class));
		}
	}

	public void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
	}
}
