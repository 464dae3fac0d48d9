/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.BikingRouteResult), not the real
 * SDK. The answer to a biking search: the route lines found (null when none).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public final class BikingRouteResult extends SearchResult {

	private final List<BikingRouteLine> routeLines;

	BikingRouteResult(ERRORNO error, List<BikingRouteLine> routeLines) {
		this.error = error;
		this.routeLines = routeLines;
	}

	public List<BikingRouteLine> getRouteLines() {
		return routeLines;
	}
}
