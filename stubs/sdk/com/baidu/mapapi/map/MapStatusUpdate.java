/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate), not the real SDK.
 * A change to the map's status: a new centre and/or zoom; a part left unset keeps its value.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** The status after this change; the zoom is held in the map's range. */
	MapStatus apply(MapStatus current) {
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
		newZoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, newZoom));
		return new MapStatus(newTarget, newZoom);
	}
}
