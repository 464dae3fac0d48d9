/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.TransitRouteResult), not the real
 * SDK. The answer type of a transit search. The app never starts a transit search, so the stand-in
 * never makes one; the type exists for OnGetRoutePlanResultListener.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public final class TransitRouteResult extends SearchResult {

	private List<TransitRouteLine> routeLines;

	private TransitRouteResult() {
	}

	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}
}
