/*
 * Background service that starts a LocationService when created and stops it when destroyed, so
 * locating lasts exactly as long as the service. It returns null from onBind, so it cannot be
 * bound.
 */
package com.pritaza.msdelivery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台定位：由 LocationService 取位置，LocationReceiver 保存
 */
public class GetLocation extends Service {

	LocationService locationService;

	@Override
	public void onCreate() {
		super.onCreate();
		locationService = new LocationService();
		locationService.start(this);
	}

	@Override
	public void onDestroy() {
		locationService.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
