/*
 * After each edit, rebuilds the filtered list by substring-matching the trimmed input against
 * every city name, then installs a new adapter over the result.
 */
package com.pritaza.msdelivery.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.pritaza.msdelivery.adapter.CityListAdapter;
import com.pritaza.msdelivery.entity.City;

/**
 * 按输入的文字筛选城市列表；没有输入时列出全部城市
 */
public class CitySearchTextWatcher implements TextWatcher {

	private final CitysCheckActivity activity;

	public CitySearchTextWatcher(CitysCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty or blank keyword matches every name, because contains("") is always true, so
		// the full list comes back.
		String keyword = s.toString().trim();
		activity.filteredCities.clear();
		for (City city : activity.cities) {
			if (city.getName().contains(keyword)) {
				activity.filteredCities.add(city);
			}
		}
		activity.cityList.setAdapter(new CityListAdapter(activity, activity.filteredCities));
	}
}
