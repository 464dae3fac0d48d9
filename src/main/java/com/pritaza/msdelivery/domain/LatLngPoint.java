/*
 * Coordinate pair with getters only; both values are 0.0 until its fields are filled.
 */
package com.pritaza.msdelivery.domain;

/**
 * 经纬度，由 getmypoint 广播的 json 解析
 */
public class LatLngPoint {
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
