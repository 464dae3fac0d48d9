/*
 * Polls the server for nearby orders on a repeating alarm. onCreate schedules an alarm that
 * restarts this service every AppConfig.alarmInterval ms, and each restart runs onStartCommand.
 * When polling is enabled and a saved user record and password exist, onStartCommand builds an
 * "android_getNearOrders" request. The request combines the stored user fields with the last saved
 * latitude and longitude and is handed to an OrderRequestThread. The "userbase" and "location"
 * preference files it reads are the same ones UpDateLocation reads.
 */
package com.pritaza.msdelivery.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.google.gson.Gson;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.entity.JsonParam;
import com.pritaza.msdelivery.entity.UserBase;

import java.util.HashMap;
import java.util.Map;

public class OrderService extends Service {

	Context appContext;

	MediaPlayer mediaPlayer = null;

	private void scheduleAlarm(Context context) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, OrderService.class);
		// The explicit intent and request code 0 give the same PendingIntent on every call, so
		// setRepeating replaces the earlier alarm instead of adding a second one.
		PendingIntent pending = PendingIntent.getService(context, 0, i, 0);
		// The first trigger is the current time, so a start follows at once and then one per
		// interval. RTC_WAKEUP wakes the device for each trigger.
		manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				AppConfig.alarmInterval, pending);// 这里Interval为时间片，单位毫秒
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// onCreate runs once per service instance, so the alarm is set again only after the
		// service has been destroyed and recreated.
		scheduleAlarm(this);
		super.onCreate();
		// 得到全局Context
		appContext = getApplicationContext();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (AppConfig.orderPollEnabled) {
			Gson gson = new Gson();
			JsonParam param = new JsonParam();
			UserBase userbase = new UserBase();
			SharedPreferences preferences = appContext.getSharedPreferences(
					"userbase", Context.MODE_PRIVATE);
			String userbasejson = preferences.getString("userbase", "");
			String password = preferences.getString("password", "");
			// getString returns its "" default when a key is absent, so nothing is sent until both
			// a user record and a password have been saved.
			if (!userbasejson.equals("") && !password.equals("")) {
				userbase = gson.fromJson(userbasejson, UserBase.class);
				Map<String, String> user = new HashMap<String, String>();

				user.put("account", userbase.getAccount());
				user.put("password", password + "");
				// getType() and getId() are turned into strings with toString(), so both must be
				// non-null in the stored record.
				user.put("type", userbase.getType().toString());
				user.put("id", userbase.getId().toString());
				user.put("branch_id", userbase.getBranch_id());
				user.put("orgId", userbase.getOrgId() + "");
				SharedPreferences mPreferences = OrderService.this
						.getSharedPreferences("location", Context.MODE_PRIVATE);
				// If no position was saved, "0.00" is sent for both coordinates. Unlike
				// UpDateLocation, this request still goes out.
				String lat = mPreferences.getString("lat", "0.00");
				String lng = mPreferences.getString("lng", "0.00");
				user.put("lat", lat);
				user.put("lng", lng);
				param.setAction("android_getNearOrders");
				param.setUser(user);
				OrderRequestThread orderRequestThread = new OrderRequestThread(
						OrderService.this, "https://service.example/ms/json",
						gson.toJson(param));
				// The request runs on its own thread, and onStartCommand returns without waiting
				// for it.
				orderRequestThread.start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
