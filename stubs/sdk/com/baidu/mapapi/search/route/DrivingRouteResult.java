/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.DrivingRouteResult), not the real
 * SDK. The answer type of a driving search. The app never starts a driving search, so the stand-in
 * never makes one; the type exists for OnGetRoutePlanResultListener.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public final class DrivingRouteResult extends SearchResult {

	private List<DrivingRouteLine> routeLines;

	private DrivingRouteResult() {
	}

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}
}
