/*
 * Keeps a single marker at the last tapped point, stores that point in the activity's position
 * field and sets the activity result.
 */
package com.pritaza.msdelivery.ui;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pritaza.msdelivery.R;

/**
 * 在点击处放置标记，并把 lat = {纬度, 经度} 作为结果（结果码 1）交给打开本界面的 RegistActivity
 */
class MapClickListener implements BaiduMap.OnMapClickListener {

	private final GetLocationActivity activity;

	MapClickListener(GetLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		// The previous marker is removed first, so only one marker exists at a time.
		if (activity.marker != null) {
			activity.marker.remove();
		}
		activity.marker = (Marker) activity.baiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_geo)));
		activity.position = point;
		Intent data = new Intent();
		data.putExtra("lat", new String[] { String.valueOf(point.latitude), String.valueOf(point.longitude) });
		// setResult only records the result, which reaches the caller when the activity finishes;
		// each new tap overwrites it.
		activity.setResult(1, data);
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}
