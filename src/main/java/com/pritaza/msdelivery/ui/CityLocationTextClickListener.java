/*
 * Tapping the located-city label stores that city in the static CitysCheckActivity.locationText
 * and closes the activity.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;

/**
 * 点选定位到的城市：记为所选城市，关闭页面（尚未定位时不选）
 */
public class CityLocationTextClickListener implements View.OnClickListener {

	private final CitysCheckActivity activity;
	private final String location;

	public CityLocationTextClickListener(CitysCheckActivity activity, String location) {
		this.activity = activity;
		this.location = location;
	}

	@Override
	public void onClick(View v) {
		// While the stored text equals the waiting message, the tap does nothing.
		if (location.equals("请稍候,正在定位")) {
			return;
		}
		CitysCheckActivity.locationText = location;
		activity.finish();
	}
}
