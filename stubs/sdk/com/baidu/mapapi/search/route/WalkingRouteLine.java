/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.WalkingRouteLine), not the real SDK.
 * A walking route; each WalkingStep begins at its entrance node and carries an instruction. No walking
 * search is made by the app, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public final class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

	private WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps, int distance, int duration) {
		super(starting, terminal, steps, distance, duration);
	}

	public static final class WalkingStep extends RouteStep {
		private final RouteNode entrance;
		private final String instructions;

		private WalkingStep(RouteNode entrance, String instructions, int distance, int duration, List<LatLng> wayPoints) {
			super(distance, duration, wayPoints);
			this.entrance = entrance;
			this.instructions = instructions;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public String getInstructions() {
			return instructions;
		}
	}
}
