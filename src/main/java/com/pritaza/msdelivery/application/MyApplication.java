/*
 * Handles process-wide setup and shared state. onCreate stores the application context,
 * initialises shared preferences, push, the map SDK and a temp directory, then registers a logger
 * for foreground and background changes. Public static fields hold values that any screen can read
 * or write, and delete() finishes every tracked activity.
 */
package com.pritaza.msdelivery.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.entity.JsonParam;
import com.pritaza.msdelivery.net.HttpclientManager;
import com.pritaza.msdelivery.net.HttpclientManager.ResultCallBack;
import com.pritaza.msdelivery.util.AppState;
import com.pritaza.msdelivery.util.AppStateListener;
import com.pritaza.msdelivery.util.AppStateMonitor;
import com.pritaza.msdelivery.util.SharedDataTool;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class MyApplication extends Application {
	/**
	 * Null until onCreate runs; getContext returns it from then on.
	 */
	private static Context context;
	/**
	 * Starts at 0.0 until assigned. Because it is public static and not volatile, any class can
	 * write it without synchronisation.
	 */
	public static double lat = 0.0;
	public static double lng = 0.0;
	public static int work_status = -1;
	/**
	 * Activities added here stay referenced until delete() clears the list.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	public static boolean isFirstIn = true;

	public static Context getContext() {
		return context;
	}

	/**
	 * SharedDataTool is initialised first; JPush receives this Application, while the other calls
	 * receive the passed context.
	 */
	private void init(Context context) {
		SharedDataTool.init(context);
		JPushInterface.init(this);
		SDKInitializer.initialize(context);
		// The directory is created only when absent, and mkdirs also creates any missing parent
		// directories.
		File tempFile = new File(AppConfig.tempDirectory);
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}
	}

	private void requestData() {
		HttpclientManager httpclientmanager = HttpclientManager.getInstance();
		JsonParam jsonparam = new JsonParam();
		try {
			httpclientmanager.SendPostAsyn(
					"https://api.example/json/shopUserOrg_getShopUserCityByName", jsonparam,
					new ResultCallBack() {

						@Override
						public void FaildCallBack(String info) {
							SharedDataTool.getInstance().setHttps(true);
							Log.e("IsHttpsFaildCallBack", SharedDataTool.getInstance().isHttps() + "");
						}
						@Override
						public void SccessCallBack(String info) {
							Log.e("IsHttpsSccessCallBack", SharedDataTool.getInstance().isHttps() + "");
						}
					});
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void delete() {
		// Each tracked activity is asked to finish, and the list is then emptied so it holds no
		// references to them; the size check only skips clearing a list that is already empty.
		for (Activity activity : activityList) {
			activity.finish();
		}
		if (activityList.size() != 0) {
			activityList.clear();
		}
	}

	@Override
	public void onCreate() {
		// The platform requires super.onCreate to be called from this override.
		super.onCreate();
		// Stored before init, so getContext returns a value from this point on.
		context = getApplicationContext();
		init(context);
		// The listener only logs each foreground and background transition.
		AppStateMonitor.getInstance().addListener(new AppStateListener() {
			@Override
			public void onAppForegroundStateChange(AppState foregroundState) {
				if (AppState.IN_FOREGROUND == foregroundState) {
					Log.e("------>", "app_foreground");
				} else {
					Log.e("------>", "app_background");
				}
			}
		});

	}
}
