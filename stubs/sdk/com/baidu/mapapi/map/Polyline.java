/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Polyline), not the real SDK.
 * A line on a BaiduMap, made from PolylineOptions; it remembers its points.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {

	private final List<LatLng> points;

	Polyline(PolylineOptions options) {
		points = new ArrayList<LatLng>(options.points);
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
