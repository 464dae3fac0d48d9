/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener),
 * not the real SDK. Receives the answers of a GeoCoder.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);
}
