/*
 * Route-line overlay for walking routes; it only fixes the line colour constant passed to
 * RouteLineOverlay.
 */
package com.pritaza.msdelivery.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * 用于显示一条步行路线的overlay：路线折线与起终点图标
 */
public class WalkingOverlay extends RouteLineOverlay<WalkingRouteLine> {

	public WalkingOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAA6E00DC);
	}
}
