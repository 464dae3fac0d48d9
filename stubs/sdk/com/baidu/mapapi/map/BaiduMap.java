/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap), not the real SDK.
 * Nothing is drawn. The map keeps its real state instead: the list of overlays added (in order),
 * the current MapStatus (target and zoom), the shown info window, the my-location data and the
 * map-click listener. Tests read it through getOverlays(), getMapStatus(), getInfoWindow() and
 * getLocationData(), and tap with performMapClick(LatLng).
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	/** The stand-in's own zoom range, 3 to 21. */
	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 21f;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	/** The stand-in starts at central Beijing, zoom 12. */
	private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private final UiSettings uiSettings = new UiSettings();
	private OnMapClickListener mapClickListener;
	private InfoWindow infoWindow;
	private MyLocationData myLocationData;

	BaiduMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** There is nothing to load, so the callback is told on the main thread that loading is done. */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.apply(mapStatus);
	}

	/** Nothing is drawn, so there is no animation: the new status holds at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/** Nothing is drawn, so no marker is ever tapped and the listener is not kept. */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	/** A tap on the map at the given point, as the user's finger would give it. */
	public void performMapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	/** The overlays now on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
	}

	/** Removes every overlay and the info window, as the SDK does. */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		infoWindow = null;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** Nothing is drawn, so there is no my-location layer to switch. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/** The device position last handed to the my-location layer; kept, not drawn. */
	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public MyLocationData getLocationData() {
		return myLocationData;
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
