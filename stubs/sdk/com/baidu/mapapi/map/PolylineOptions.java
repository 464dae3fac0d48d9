/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.PolylineOptions), not the real SDK.
 * Describes a line through a list of points, with its colour (ARGB), width (pixels) and zIndex.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

	List<LatLng> points;
	int color = 0xFF000000;
	int width = 5;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Polyline(this);
	}
}
