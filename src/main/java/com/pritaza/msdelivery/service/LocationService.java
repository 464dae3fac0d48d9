/*
 * Wraps a location client that polls for a position once a minute. start(Context) builds a new
 * client on the given context, attaches the shared listener, applies the options and starts it.
 * stop() halts whichever client start created last.
 */
package com.pritaza.msdelivery.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationService {

	public LocationClient locationClient = null;

	/**
	 * The same listener instance is registered on every client that start creates, and it is given
	 * this service.
	 */
	public BDLocationListener locationListener = new LocationReceiver(this);

	boolean enabled = true;

	Context context;

	private void setLocationOptions() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// 1000 * 60 = 60000 ms, so the client asks for a fix every minute.
		option.setScanSpan(1000 * 60); 
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(false);
		option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);// 可选，设置是否需要过滤GPS仿真结果
		locationClient.setLocOption(option);
	}

	public void stop() {
		// locationClient is null until start has run, so calling stop first does nothing.
		if (locationClient!=null) {
			locationClient.stop();
		}
		
	}

	public void start(Context context) {
		this.context = context;
		// Each call replaces the client. setLocationOptions dereferences locationClient, so it
		// must run after this assignment and before start().
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);
		setLocationOptions();
		locationClient.start();
	}
}
