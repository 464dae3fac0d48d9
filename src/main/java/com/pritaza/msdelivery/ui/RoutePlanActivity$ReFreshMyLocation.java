package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Each "com.map.refresh" broadcast redraws the location marker from cached prefs and re-centres
 * the map.
 */
public class RoutePlanActivity$ReFreshMyLocation extends BroadcastReceiver {
	final RoutePlanActivity activity;

	public RoutePlanActivity$ReFreshMyLocation(
			RoutePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateLocationMarker();
		Log.e("我在ReFreshMyLocation", "地图更新位置呢");
	}
	
}
