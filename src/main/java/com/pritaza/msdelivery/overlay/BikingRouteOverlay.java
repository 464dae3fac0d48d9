/*
 * Biking overlay with no overrides, so RouteLineOverlay's default start and end icons are used.
 */
package com.pritaza.msdelivery.overlay;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 用于显示骑行路线的overlay，使用默认起终点图标
 */
public class BikingRouteOverlay extends BikingOverlay {

	public BikingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
