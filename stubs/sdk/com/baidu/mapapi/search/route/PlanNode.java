/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.PlanNode), not the real SDK.
 * The start or end of a route search, given by its location.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public final class PlanNode {

	final LatLng location;

	private PlanNode(LatLng location) {
		this.location = location;
	}

	/**
	 * Unlike the real SDK, this stub cannot make a node from a city and place name.
	 */
	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location);
	}
}
