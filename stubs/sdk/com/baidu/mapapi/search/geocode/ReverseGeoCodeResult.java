/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult), not the
 * real SDK. The answer to a reverse geocode: the location asked for and the address found there.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public final class ReverseGeoCodeResult extends AddressResult {

	ReverseGeoCodeResult(ERRORNO error, LatLng location, String address) {
		super(error, location, address);
	}
}
