/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCodeOption), not the real SDK.
 * What to geocode: an address.
 */
package com.baidu.mapapi.search.geocode;

public final class GeoCodeOption {

	String address;

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
