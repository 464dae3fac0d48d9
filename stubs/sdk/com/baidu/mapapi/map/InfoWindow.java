/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.InfoWindow), not the real SDK.
 * A popup View anchored at a map point, raised by yOffset pixels; BaiduMap.showInfoWindow keeps it.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {

	private final View view;
	private final LatLng position;
	private final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}

	public View getView() {
		return view;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getYOffset() {
		return yOffset;
	}
}
