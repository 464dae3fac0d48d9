/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCodeResult), not the real SDK.
 * The answer to a geocode: the location of the address asked for (null when not found).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public final class GeoCodeResult extends SearchResult {

	private final LatLng location;

	GeoCodeResult(ERRORNO error, LatLng location) {
		this.error = error;
		this.location = location;
	}

	public LatLng getLocation() {
		return location;
	}
}
