/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.WalkingRouteResult), not the real
 * SDK. The answer type of a walking search. The app never starts a walking search, so the stand-in
 * never makes one; the type exists for OnGetRoutePlanResultListener.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public final class WalkingRouteResult extends SearchResult {

	private List<WalkingRouteLine> routeLines;

	private WalkingRouteResult() {
	}

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}
}
