/*
 * Builds the order-history screen. A ViewPager holds pages from CheckOrderSubAdapter, kept in step
 * with a tab group through page and tab listeners. A back button finishes the activity, and a date
 * button opens a popup with four option rows. onCreate stores today as yyyy-MM-dd in the static
 * currentDate before inflating the layout. The views are wired in onContentChanged, which
 * setContentView triggers. FragmentCheckSub1 reads currentDate when its refresh broadcast arrives.
 */
package com.pritaza.msdelivery.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.CheckOrderSubAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CheckOrderActivity extends FragmentActivity implements
		View.OnClickListener {

	RadioGroup tabGroup;
	ProgressBar progressBar;
	ViewPager viewPager;
	private ImageView backButton;
	TextView dateButton;
	/**
	 * Static, so it is shared by all instances and readable without a reference to this activity.
	 * FragmentCheckSub1's receiver reloads orders for this value.
	 */
	public static String currentDate;
	Calendar calendar;

	private CheckOrderSubAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		calendar = Calendar.getInstance();// 使用日历类的实例，能实现Date实例与Calendar实例之间的转换
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Set before setContentView, so the date already exists when the pager and listeners are
		// created.
		currentDate = sdf.format(calendar.getTime());
		// Triggers onContentChanged, where the view fields are looked up and wired.
		setContentView(R.layout.check_order_layout);
	}

	@Override
	public void onContentChanged() {
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		progressBar = (ProgressBar) findViewById(R.id.check_progress_bar);
		backButton = (ImageView) findViewById(R.id.check_back_button);
		dateButton = (TextView) findViewById(R.id.check_date_button);
		backButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		// With max 2 and progress 1, the bar starts half filled.
		progressBar.setMax(2);
		progressBar.setProgress(1);
		pagerAdapter = new CheckOrderSubAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The page listener and the tab listener each receive this activity, so they can reach the
		// pager, tabs and progress bar fields.
		viewPager.setOnPageChangeListener(new CheckOrderPageListener(this));
		tabGroup.setOnCheckedChangeListener(new CheckOrderTabListener(this));
		// super.onContentChanged() runs only after all views and listeners are set.
		super.onContentChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_back_button:
			CheckOrderActivity.this.finish();
			break;

		case R.id.check_date_button:

			LayoutInflater inflater = LayoutInflater.from(this);

			View layout = inflater.inflate(R.layout.pop_layout, null);
			// The popup is 300 by 400 px, and the last argument makes it focusable, so it takes
			// key input while shown.
			final PopupWindow popupWindow = new PopupWindow(layout, 300, 400,
					true);

			popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.popupwindow_corner_backgroungd));

			// The popup is placed 150 px left of and 40 px below the date button's lower-left
			// corner.
			popupWindow.showAsDropDown(dateButton, -150, 40);

			TextView option1 = (TextView) layout.findViewById(R.id.pop_option1);
			TextView option2 = (TextView) layout.findViewById(R.id.pop_option2);
			TextView option3 = (TextView) layout.findViewById(R.id.pop_option3);
			TextView option4 = (TextView) layout.findViewById(R.id.pop_option4);

			// The option rows are looked up in the inflated popup layout, not in the activity.
			// Each listener receives this activity and the popup window.
			option1.setOnClickListener(new PopupOption1Listener(this,
					popupWindow));
			option2.setOnClickListener(new PopupOption2Listener(this,
					popupWindow));
			option3.setOnClickListener(new PopupOption3Listener(this,
					popupWindow));
			option4.setOnClickListener(new PopupOption4Listener(this,
					popupWindow));
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing starts on resume and ends in onPause, so each visit is counted once.
		com.umeng.analytics.MobclickAgent.onPageStart("CheckOrderActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("CheckOrderActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
