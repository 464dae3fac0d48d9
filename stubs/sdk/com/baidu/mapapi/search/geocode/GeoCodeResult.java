/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCodeResult), not the real SDK.
 * The answer to a geocode: the address asked for and its location (null when not found).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public final class GeoCodeResult extends AddressResult {

	GeoCodeResult(ERRORNO error, LatLng location, String address) {
		super(error, location, address);
	}
}
