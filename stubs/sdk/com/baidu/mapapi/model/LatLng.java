/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.model.LatLng), not the real SDK.
 * A geographic point in degrees. The two public fields are the only instance fields, so Gson
 * writes it as {"latitude":..,"longitude":..}.
 */
package com.baidu.mapapi.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
