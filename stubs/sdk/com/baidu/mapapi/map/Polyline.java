/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Polyline), not the real SDK.
 * A line on a BaiduMap, made from PolylineOptions; it remembers its points, colour and width.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {

	private final List<LatLng> points;
	private final int color;
	private final int width;

	Polyline(PolylineOptions options) {
		super(options);
		points = new ArrayList<LatLng>(options.points);
		color = options.color;
		width = options.width;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public int getWidth() {
		return width;
	}
}
