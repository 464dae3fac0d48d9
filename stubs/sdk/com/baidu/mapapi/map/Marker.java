/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Marker), not the real SDK.
 * A marker on a BaiduMap, made from MarkerOptions; it remembers its position and icon.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	private final LatLng position;
	private final BitmapDescriptor icon;

	Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
