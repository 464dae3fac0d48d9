/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions), not the real SDK.
 * The description of an overlay; BaiduMap.addOverlay makes the overlay from it.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	OverlayOptions() {
	}

	abstract Overlay createOverlay();
}
