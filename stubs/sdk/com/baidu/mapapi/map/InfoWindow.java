/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.InfoWindow), not the real SDK.
 * A popup View anchored at a map point; BaiduMap.showInfoWindow keeps it. Nothing is drawn, so
 * only the point is kept.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {

	private final LatLng position;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
