/*
 * Route-line overlay for driving routes; it only fixes the line colour constant passed to
 * RouteLineOverlay.
 */
package com.pritaza.msdelivery.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 用于显示一条驾车路线的overlay：路线折线与起终点图标
 */
public class DrivingOverlay extends RouteLineOverlay<DrivingRouteLine> {

	public DrivingOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAA0078FF);
	}
}
