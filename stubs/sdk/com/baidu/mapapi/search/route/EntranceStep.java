/*
 * Part of the stand-in for the Baidu map SDK route lines, not the real SDK (the real SDK has no
 * such class): what BikingStep, DrivingStep, TransitStep and WalkingStep share, the entrance node
 * where the step begins and its instruction.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

abstract class EntranceStep extends RouteStep {
	private final RouteNode entrance;
	private final String instructions;

	EntranceStep(RouteNode entrance, String instructions, List<LatLng> wayPoints) {
		super(wayPoints);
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
