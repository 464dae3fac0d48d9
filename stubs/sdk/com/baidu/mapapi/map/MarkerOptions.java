/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MarkerOptions), not the real SDK.
 * Describes a marker: its position and icon. Nothing is drawn, so the zIndex (stacking order)
 * is not kept.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	LatLng position;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Marker(this);
	}
}
