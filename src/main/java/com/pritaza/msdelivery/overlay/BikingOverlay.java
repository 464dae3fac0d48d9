/*
 * Route-line overlay for biking routes; it only fixes the line colour constant passed to
 * RouteLineOverlay.
 */
package com.pritaza.msdelivery.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * 用于显示一条骑行路线的overlay：路线折线与起终点图标
 */
public class BikingOverlay extends RouteLineOverlay<BikingRouteLine> {

	public BikingOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAA00A000);
	}
}
