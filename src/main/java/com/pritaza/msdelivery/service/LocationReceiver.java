/*
 * BDLocationListener tied to one LocationService. Each non-null result that arrives while the
 * service is enabled updates the static coordinates on MyApplication and the "location"
 * preferences of the service's context.
 */
package com.pritaza.msdelivery.service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pritaza.msdelivery.application.MyApplication;

/**
 * 把定位结果写入 prefs "location"（lat、lng、location）和 MyApplication.lat/lng
 */
class LocationReceiver implements BDLocationListener {

	final LocationService service;

	LocationReceiver(LocationService service) {
		this.service = service;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Results that arrive after the service's enabled flag is cleared are dropped, so stopping
		// halts the writes even if callbacks keep coming.
		if (location == null || !service.enabled) {
			return;
		}
		MyApplication.lat = location.getLatitude();
		MyApplication.lng = location.getLongitude();
		// commit writes synchronously; coordinates are stored as strings and the city is stored
		// under "location".
		service.context.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
				.putString("lat", String.valueOf(location.getLatitude()))
				.putString("lng", String.valueOf(location.getLongitude()))
				.putString("location", location.getCity()).commit();
	}

	/**
	 * POI results are ignored.
	 */
	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
