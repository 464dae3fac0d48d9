/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.UiSettings), not the real SDK.
 * The gesture switches; with no renderer there are no gestures, so switching them changes nothing.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
	}
}
