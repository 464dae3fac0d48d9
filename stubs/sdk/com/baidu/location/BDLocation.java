/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), not the real SDK.
 * One position fix from LocationClient: latitude/longitude (bd09ll), accuracy radius in metres,
 * and the city and address text (null unless the client's option asked for the address).
 */
package com.baidu.location;

public final class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float radius, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
