/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.TransitRouteLine), not the real SDK.
 * A transit route; each TransitStep begins at its entrance node and carries an instruction. No transit
 * search is made by the app, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public final class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	private TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps, int distance) {
		super(starting, terminal, steps, distance);
	}

	/**
	 * Unlike the real TransitStep, this one has no vehicle info or step type.
	 */
	public static final class TransitStep extends EntranceStep {
		private TransitStep(RouteNode entrance, String instructions, List<LatLng> wayPoints) {
			super(entrance, instructions, wayPoints);
		}
	}
}
