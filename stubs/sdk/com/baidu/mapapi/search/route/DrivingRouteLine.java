/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.DrivingRouteLine), not the real SDK.
 * A driving route; each DrivingStep begins at its entrance node and carries an instruction. No driving
 * search is made by the app, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public final class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

	private DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance) {
		super(starting, terminal, steps, distance);
	}

	public static final class DrivingStep extends EntranceStep {
		private DrivingStep(RouteNode entrance, String instructions, List<LatLng> wayPoints) {
			super(entrance, instructions, wayPoints);
		}
	}
}
