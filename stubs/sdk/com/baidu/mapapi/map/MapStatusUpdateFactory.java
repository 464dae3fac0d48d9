/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory), not the real SDK.
 * Builds the status changes that BaiduMap.setMapStatus/animateMapStatus apply.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate(target, Float.NaN);
	}

	public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
		return new MapStatusUpdate(target, zoom);
	}

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status.target, status.zoom);
	}

	/**
	 * Centres on the box, at the zoom where its larger side (in degrees) fits one 256-pixel tile:
	 * the world is 360 degrees wide at zoom 0 and halves with each level.
	 */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
				bounds.northeast.latitude - bounds.southwest.latitude);
		// Zoom depends only on the span here, while the SDK fits the box to the MapView's
		// on-screen size.
		float zoom = span > 0 ? (float) Math.floor(Math.log(360 / span) / Math.log(2)) : BaiduMap.MAX_ZOOM;
		return new MapStatusUpdate(bounds.getCenter(), zoom);
	}
}
