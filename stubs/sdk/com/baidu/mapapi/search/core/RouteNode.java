/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core.RouteNode), not the real SDK.
 * A point on a route (start, end, or where a step begins).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

	private final LatLng location;

	public RouteNode(LatLng location) {
		this.location = location;
	}

	public LatLng getLocation() {
		return location;
	}
}
