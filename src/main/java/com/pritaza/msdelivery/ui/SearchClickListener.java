/*
 * Starts an address lookup through the activity's Baidu geocoder. The search is asynchronous, so
 * the result arrives later at the listener set on the geocoder.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;

import com.baidu.mapapi.search.geocode.GeoCodeOption;

/**
 * 按输入的地址查找位置，结果交给 GeoResultListener
 */
class SearchClickListener implements View.OnClickListener {

	private final GetLocationActivity activity;

	SearchClickListener(GetLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is sent as typed, with no trimming or empty check.
		activity.geoCoder.geocode(new GeoCodeOption().address(activity.locationEdit.getText().toString()));
	}
}
