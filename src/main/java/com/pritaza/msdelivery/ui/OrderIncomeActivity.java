/*
 * Shows two income pages in a ViewPager and switches between them with two header tabs. It also
 * reports page start and end to Umeng analytics.
 */
package com.pritaza.msdelivery.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.OrderIncomeAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单收入：收入概览、收入明细两页
 */
public class OrderIncomeActivity extends FragmentActivity implements View.OnClickListener {

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_income_activity);
		viewPager = (ViewPager) findViewById(R.id.income_viewpager);
		// The pages come from OrderIncomeAdapter. The tab indexes 0 and 1 below must stay in step
		// with that adapter's page order.
		viewPager.setAdapter(new OrderIncomeAdapter(getSupportFragmentManager()));
		findViewById(R.id.iv_income_back).setOnClickListener(this);
		findViewById(R.id.tv_income_overview).setOnClickListener(this);
		findViewById(R.id.tv_income_detail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view not listed here are ignored.
		switch (v.getId()) {
		case R.id.iv_income_back:
			finish();
			break;
		case R.id.tv_income_overview:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_income_detail:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The name must match the one given to onPageStart, so the analytics can pair the two
		// calls. Page end is reported before onPause, the reverse of onResume.
		MobclickAgent.onPageEnd("OrderIncomeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderIncomeActivity");
		MobclickAgent.onResume(this);
	}
}
