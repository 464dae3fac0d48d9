/*
 * Loads the saved account, password and task id from the "user" preferences into static fields
 * when the process starts and keeps that preferences object for later use. It also initializes the
 * Baidu map SDK before any activity can create a map view.
 */
package com.pritaza.msdelivery.ui;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.pritaza.msdelivery.domain.LatLngPoint;

/**
 * 全局Application类，保存账号、密码、任务id等登录信息
 */
public class MsDeliveryApplication extends Application {
	public static String account = null;// 账户登录信息
	public static String password = null;
	public static LatLngPoint myLocation;// 当前位置的经纬度
	public static String taskId = null;
	public static SharedPreferences prefs = null;

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		account = prefs.getString("account", null);
		password = prefs.getString("password", null);
		taskId = prefs.getString("taskId", null);
		//使用百度地图前，必须执行此方法
		SDKInitializer.initialize(this);
	}
}
