/*
 * Turns one RouteLine into map options: a polyline through the way points of all steps, plus start
 * and terminal markers, which RouteOverlay.addToMap then places on the map. Subclasses choose the
 * line colour and may override the two marker getters. A null from a getter selects the bundled
 * icon.
 */
package com.pritaza.msdelivery.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.pritaza.msdelivery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一条路线的overlay：给定颜色的路线折线与起终点图标
 */
public class RouteLineOverlay<L extends RouteLine<?>> extends RouteOverlay {

	private final int mLineColor;
	/**
	 * Null until setData is called; while it is null, getOverlayOptions returns null and addToMap
	 * adds nothing.
	 */
	private L mRouteLine = null;

	public RouteLineOverlay(BaiduMap baiduMap, int lineColor) {
		super(baiduMap);
		mLineColor = lineColor;
	}

	/**
	 * 设置路线数据
	 */
	public void setData(L line) {
		// Only stores the line; the map changes on the next addToMap.
		mRouteLine = line;
	}

	@Override
	public final List<OverlayOptions> getOverlayOptions() {
		if (mRouteLine == null) {
			return null;
		}
		List<OverlayOptions> overlayList = new ArrayList<OverlayOptions>();
		List<LatLng> points = new ArrayList<LatLng>();
		for (RouteStep step : mRouteLine.getAllStep()) {
			if (step.getWayPoints() != null) {
				points.addAll(step.getWayPoints());
			}
		}
		// A polyline needs at least two points, so a route with a single way point draws only its
		// markers.
		if (points.size() >= 2) {
			// zIndex 0 here and 10 for the markers keeps the icons above the line.
			overlayList.add(new PolylineOptions().points(points).width(10).color(mLineColor).zIndex(0));
		}
		if (mRouteLine.getStarting() != null) {
			// Falls back to icon_start whenever getStartMarker returns null.
			overlayList.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
					.icon(getStartMarker() != null ? getStartMarker()
							: BitmapDescriptorFactory.fromResource(R.drawable.icon_start)).zIndex(10));
		}
		if (mRouteLine.getTerminal() != null) {
			overlayList.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
					.icon(getTerminalMarker() != null ? getTerminalMarker()
							: BitmapDescriptorFactory.fromResource(R.drawable.icon_end)).zIndex(10));
		}
		return overlayList;
	}

	/**
	 * 覆写此方法以改变默认起点图标
	 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/**
	 * 覆写此方法以改变默认终点图标
	 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
