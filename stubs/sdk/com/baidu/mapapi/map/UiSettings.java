/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.UiSettings), not the real SDK.
 * Keeps the gesture switches; with no renderer there are no gestures to turn off.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

	private boolean rotateGesturesEnabled = true;
	private boolean overlookingGesturesEnabled = true;

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public boolean isRotateGesturesEnabled() {
		return rotateGesturesEnabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGesturesEnabled = enabled;
	}

	public boolean isOverlookingGesturesEnabled() {
		return overlookingGesturesEnabled;
	}
}
