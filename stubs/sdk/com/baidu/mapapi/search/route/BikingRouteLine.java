/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.BikingRouteLine), not the real
 * SDK. A biking route; each BikingStep begins at its entrance node and carries an instruction.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public final class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

	BikingRouteLine(RouteNode starting, RouteNode terminal, List<BikingStep> steps, int distance) {
		super(starting, terminal, steps, distance);
	}

	public static final class BikingStep extends EntranceStep {
		BikingStep(RouteNode entrance, String instructions, List<LatLng> wayPoints) {
			super(entrance, instructions, wayPoints);
		}
	}
}
