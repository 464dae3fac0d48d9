/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.OnGetRoutePlanResultListener),
 * not the real SDK. Receives the answers of a RoutePlanSearch, one method per kind of route.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);

	void onGetBikingRouteResult(BikingRouteResult result);
}
