/*
 * Stores the tapped city's name in the static CitysCheckActivity.locationText and then closes the
 * activity.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pritaza.msdelivery.entity.City;

/**
 * 点选列表中的城市：记为所选城市，关闭页面
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {

	private final CitysCheckActivity activity;

	public CityItemClickListener(CitysCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list adapter's items must be City objects, or this cast fails.
		CitysCheckActivity.locationText = ((City) parent.getItemAtPosition(position)).getName();
		activity.finish();
	}
}
