/*
 * Sends the last saved position to the server on a one-minute repeating alarm. onCreate schedules
 * an alarm that restarts this service every 60000 ms. Each onStartCommand first checks that a user
 * record and password are stored. If they are, it broadcasts "com.map.refresh" and, when both
 * saved coordinates differ from their "0.00" default, sends a "dispatch_reportLocByJson" request.
 * The request holds a LatLng plus the account and password and runs on a LocationReportThread.
 */
package com.pritaza.msdelivery.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.pritaza.msdelivery.entity.JsonParam;
import com.pritaza.msdelivery.entity.UserBase;

import java.util.HashMap;
import java.util.Map;

public class UpDateLocation extends Service {

	// 设定定时的时间
	private void scheduleLocationUpdate(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, UpDateLocation.class);
		// The same explicit intent and request code 0 yield the same PendingIntent, so
		// rescheduling replaces the existing alarm rather than stacking another.
		PendingIntent pending = PendingIntent.getService(context, 0, i, 0);
		// 每一分钟上传自己的位置
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				60000, pending);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// The alarm is scheduled before super.onCreate(), and only when a new instance of the
		// service is created.
		scheduleLocationUpdate(this);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 获得sharedPreferences 获取用户信息
		SharedPreferences mPreferences = getSharedPreferences("userbase",
				Context.MODE_PRIVATE);
		String userbasejson = mPreferences.getString("userbase", "");
		String password = mPreferences.getString("password", "");
		// Both values fall back to "", so without a saved login neither the broadcast nor the
		// report happens.
		if (!userbasejson.equals("") && !password.equals("")) {
			Intent it = new Intent();
			it.setAction("com.map.refresh");
			// The refresh broadcast goes out whenever a login is stored, even when no position has
			// been saved and no report follows.
			sendBroadcast(it);
			Gson gson = new Gson();
			JsonParam param = new JsonParam();
			UserBase userbase = new UserBase();
			SharedPreferences locationPreferences = getSharedPreferences("location",
					Context.MODE_PRIVATE);
			String lat = locationPreferences.getString("lat", "0.00");
			String lng = locationPreferences.getString("lng", "0.00");
			// Both coordinates must differ from "0.00". For example, lat "31.2" with lng "0.00"
			// skips the report.
			if (!lat.equals("0.00")&&!lng.equals("0.00")) {
				LatLng point = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
				// Only account and password go into the user map here. The position travels
				// separately as the param object.
				userbase = gson.fromJson(userbasejson, UserBase.class);
				Map<String, String> user = new HashMap<String, String>();
				user.put("account", userbase.getAccount());
				user.put("password", password + "");
				param.setUser(user);
				param.setParam(point);
				param.setAction("dispatch_reportLocByJson");
				LocationReportThread locationReportThread = new LocationReportThread(
						UpDateLocation.this, "https://service.example/ms/json",
						gson.toJson(param));
				// The upload runs on its own thread, so onStartCommand returns at once.
				locationReportThread.start();
			}
			
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
