package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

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

	public static MainActivity instance;

	ViewPager viewPager;

	final List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
		setCurrentPage(getIntent().getIntExtra("tabIndex", 0));
		if (SharedDataTool.getInstance().isLoggedIn()) {
			startService(new Intent(this, OrderService.class));
			startService(new Intent(this, UpDateLocation.class));
		}
	}

	public void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
	}
}
