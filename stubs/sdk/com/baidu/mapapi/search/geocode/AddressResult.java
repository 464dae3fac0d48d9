/*
 * Part of the stand-in for the Baidu map SDK geocode results, not the real SDK (the real SDK has
 * no such class): what GeoCodeResult and ReverseGeoCodeResult share, a location and its address.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

abstract class AddressResult extends SearchResult {

	private final LatLng location;
	private final String address;

	AddressResult(ERRORNO error, LatLng location, String address) {
		this.error = error;
		this.location = location;
		this.address = address;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}
}
