/*
 * Centres the map on a geocoded address, then passes the same point to the map-click listener, so
 * a found address sets the marker, the position and the result exactly as a tap would.
 */
package com.pritaza.msdelivery.ui;

import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

/**
 * 地址找到时把地图移到该处，并像点击地图一样在那里放置标记；找不到时提示
 */
class GeoResultListener implements OnGetGeoCoderResultListener {

	private final GetLocationActivity activity;

	GeoResultListener(GetLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A missing result or any error code only shows a toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "未找到该地址", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		activity.mapClickListener.onMapClick(result.getLocation());
	}
}
