/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route.BikingRoutePlanOption), not the
 * real SDK. The start and end of a biking route search.
 */
package com.baidu.mapapi.search.route;

public final class BikingRoutePlanOption {

	PlanNode from;
	PlanNode to;

	public BikingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public BikingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
