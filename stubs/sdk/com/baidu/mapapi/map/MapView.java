/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView), not the real SDK.
 * No map is rendered: this is a plain FrameLayout that owns one BaiduMap, which keeps the map's
 * state (status, overlays, listeners). The lifecycle calls have no renderer to pause or free.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
