/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.WalkingRouteLine), not the real SDK.
 * A walking route; each WalkingStep begins at its entrance node and carries an instruction. No walking
 * search is made by the app, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public final class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

	private WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps, int distance) {
		super(starting, terminal, steps, distance);
	}

	/**
	 * Unlike the real WalkingStep, this one has no direction or exit.
	 */
	public static final class WalkingStep extends EntranceStep {
		private WalkingStep(RouteNode entrance, String instructions, List<LatLng> wayPoints) {
			super(entrance, instructions, wayPoints);
		}
	}
}
