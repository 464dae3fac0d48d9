/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.RoutePlanSearch), not the real
 * SDK. It stands in for Baidu's routing server: a biking search is answered asynchronously on the
 * main thread with one route line straight from the start to the end node (one step), whose
 * length is the great-circle distance in metres. A node without a location gets
 * RESULT_NOT_FOUND. Nothing is answered after destroy().
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private volatile boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Always returns true, even when a node has no location; the real SDK's boolean tells whether
	 * the search could be sent.
	 */
	public boolean bikingSearch(BikingRoutePlanOption option) {
		final BikingRouteResult result;
		LatLng from = option.from.location;
		LatLng to = option.to.location;
		if (from == null || to == null) {
			result = new BikingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			int distance = (int) Math.round(DistanceUtil.getDistance(from, to));
			RouteNode start = new RouteNode(from);
			List<BikingRouteLine.BikingStep> steps = new ArrayList<BikingRouteLine.BikingStep>();
			// The real SDK's steps carry the routing server's own instructions, whereas this
			// single step always gets the same sentence around the rounded distance.
			steps.add(new BikingRouteLine.BikingStep(start, "从起点骑行" + distance + "米到达终点",
					Arrays.asList(from, to)));
			List<BikingRouteLine> lines = new ArrayList<BikingRouteLine>();
			lines.add(new BikingRouteLine(start, new RouteNode(to), steps, distance));
			result = new BikingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetBikingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
