/*
 * Holds the order section: a nested ViewPager of three child pages, with a RadioGroup mirrored in
 * both directions. initData() fetches the counts for statuses 3 and 4 and writes them into the
 * second and third tab labels. Child pages call initData() through getParentFragment() after their
 * own reloads, so the counts follow their lists.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.ViewPagerAdapter;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.SharedDataTool;

import org.json.JSONObject;

/**
 * 订单页：抢单、待取货、配送中三个子页（ViewPagerAdapter），标签上显示后两页的订单数
 */
public class MainFragment0 extends Fragment {

	ViewPager viewPager;

	RadioGroup tabs;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_fragment_0, null);
		viewPager = (ViewPager) v.findViewById(R.id.order_viewpager);
		tabs = (RadioGroup) v.findViewById(R.id.order_tabs);
		// 三页都留在内存里，各页的广播接收器和列表一直有效
		viewPager.setOffscreenPageLimit(2);
		// 子页用 getParentFragment() 找到本页，所以要用子 FragmentManager
		viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab's child index picks the page, so tabs and pages must stay in the same
				// order.
				viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) tabs.getChildAt(position)).setChecked(true);
			}
		});
		initData();
		return v;
	}

	public void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
	}

	/**
	 * 取待取货（3）和配送中（4）的订单数，显示在标签上
	 */
	public void initData() {
		UserBase user = SharedDataTool.getInstance().getUser();
		// Without a stored user nothing is requested, and the labels stay as they are.
		if (user == null) {
			return;
		}
		SMRequest.send("mg_getOrdersNumByStatus", new String[][] { { "orderStatus", "3,4" } },
				new String[][] { { "account", user.getAccount() },
						{ "type", String.valueOf(user.getType()) },
						{ "orgId", String.valueOf(user.getOrgId()) },
						{ "id", user.getId() } },
				new SMCallbackListener() {
					@Override
					public void onSuccess(JSONObject data) {
						JSONObject counts = data.optJSONObject("object");
						// The reply's object is keyed by status, so {"3":2,"4":5} gives "待取货(2)"
						// and "配送中(5)", and a missing key counts as 0. The tabs check covers a
						// call made before onCreateView has set tabs.
						if (counts != null && tabs != null) {
							((RadioButton) tabs.getChildAt(1)).setText("待取货(" + counts.optInt("3") + ")");
							((RadioButton) tabs.getChildAt(2)).setText("配送中(" + counts.optInt("4") + ")");
						}
					}

					@Override
					public void onFailure(int code, String message) {
						// 订单页自己会提示，这里不再弹出
					}
				}, getActivity());
	}
}
