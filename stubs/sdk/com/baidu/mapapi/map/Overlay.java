/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay), not the real SDK.
 * Something placed on a BaiduMap; it can take itself off the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

	/** The map it is on; null once removed. */
	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}
}
