/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapPoi), not the real SDK.
 * A labelled place tapped on the base map. The stand-in map draws no base map, so none is ever
 * tapped; the type exists for BaiduMap.OnMapClickListener.onMapPoiClick.
 */
package com.baidu.mapapi.map;

public final class MapPoi {

	private MapPoi() {
	}
}
