/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core.RouteLine), not the real SDK.
 * One route found by a route search: its start and end nodes, its steps in order, and its
 * total length (metres).
 */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {

	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<T> steps;
	private final int distance;

	protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps, int distance) {
		this.starting = starting;
		this.terminal = terminal;
		this.steps = steps;
		this.distance = distance;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}

	public int getDistance() {
		return distance;
	}
}
