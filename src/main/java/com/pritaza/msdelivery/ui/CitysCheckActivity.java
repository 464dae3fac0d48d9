/*
 * Shows a city picker. onCreate parses the bundled "cityjson.json" asset, a JSON array, into City
 * objects with Gson and then inflates the layout. onContentChanged gives the full list to a
 * CityListAdapter and wires the search box, the locate button and the location label to listener
 * classes that receive this activity. The label shows the last saved "location" preference text.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.CityListAdapter;
import com.pritaza.msdelivery.entity.City;
import com.pritaza.msdelivery.util.AssetReader;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class CitysCheckActivity extends Activity {

	EditText searchInput;
	TextView locationLabel;
	ImageView locateButton;
	ListView cityList;

	List<City> cities = new ArrayList<City>();
	List<City> filteredCities = new ArrayList<City>();

	static String locationText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String json = AssetReader.readAsset(this, "cityjson.json");
		try {
			JSONArray jsonArray = new JSONArray(json);
			Gson gson = new Gson();
			// Each element is read back as JSON text and decoded on its own. On a JSONException
			// the loop stops, but the cities parsed so far stay in the list. If the asset is not
			// an array, the list stays empty.
			for (int i = 0; i < jsonArray.length(); i++) {
				City city = gson.fromJson(jsonArray.getString(i), City.class);
				cities.add(city);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Parsing happens before setContentView because onContentChanged, which it triggers, hands
		// cities to the adapter.
		setContentView(R.layout.citys_check);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		searchInput = (EditText) findViewById(R.id.city_search_edit);
		locationLabel = (TextView) findViewById(R.id.city_check_location);
		locateButton = (ImageView) findViewById(R.id.city_check_locate);
		SharedPreferences preferences = getSharedPreferences("location",
				Context.MODE_PRIVATE);
		// A placeholder message is shown until a location has been saved in the "location"
		// preferences.
		String location = preferences.getString("location", "请稍候,正在定位");
		locationLabel.setText("我猜您现在的位置是：" + location);
		cityList = (ListView) findViewById(R.id.city_list);
		// The adapter gets the complete cities list.
		final CityListAdapter adapter = new CityListAdapter(
				CitysCheckActivity.this, cities);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		locateButton.setOnClickListener(new CityLocateClickListener(this));
		// The label listener receives the text read above, so it keeps that value even if the
		// preference changes later.
		locationLabel.setOnClickListener(new CityLocationTextClickListener(this,
				location));
		// The search box gets a text watcher that receives this activity.
		searchInput.addTextChangedListener(new CitySearchTextWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("CitysCheckActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("CitysCheckActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
