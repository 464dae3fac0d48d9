/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.PolylineOptions), not the real SDK.
 * Describes a line through a list of points. Nothing is drawn, so its colour, width and zIndex
 * are not kept.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

	List<LatLng> points;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions width(int width) {
		return this;
	}

	public PolylineOptions zIndex(int zIndex) {
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Polyline(this);
	}
}
