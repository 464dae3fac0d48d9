/*
 * Route-line overlay for transit routes; it only fixes the line colour constant passed to
 * RouteLineOverlay.
 */
package com.pritaza.msdelivery.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * 用于显示一条公交路线的overlay：路线折线与起终点图标
 */
public class TransitOverlay extends RouteLineOverlay<TransitRouteLine> {

	public TransitOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAAFF7800);
	}
}
