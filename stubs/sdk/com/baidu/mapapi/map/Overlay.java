/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay), not the real SDK.
 * Something placed on a BaiduMap; it keeps the zIndex and extra info of its options and can
 * take itself off the map.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	/** The map it is on; null once removed. */
	BaiduMap map;
	private final int zIndex;
	private final Bundle extraInfo;

	Overlay(OverlayOptions options) {
		zIndex = options.zIndex;
		extraInfo = options.extraInfo;
	}

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}

	public int getZIndex() {
		return zIndex;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
