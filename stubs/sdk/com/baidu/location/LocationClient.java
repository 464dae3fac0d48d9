/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), not the real SDK.
 * It stands in for the device's positioning: start() delivers a fix to the registered listeners
 * on the main thread at once, and then every scanSpan ms if the option's scan span is at least
 * 1000, until stop(). Each fix is read afresh from Java system properties: position
 * "stub.location" = "lat,lng" (default "39.915,116.404"), city "stub.city" (default "北京市"),
 * address "stub.address" (default "北京市东城区"); the radius is 10 m.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private volatile LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	private final Runnable fixTask = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readFix();
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(location);
			}
			int scanSpan = option.scanSpan;
			if (started && scanSpan >= 1000) {
				mainHandler.postDelayed(this, scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starting a started client does nothing, as in the SDK. */
	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		mainHandler.post(fixTask);
	}

	public synchronized void stop() {
		started = false;
		mainHandler.removeCallbacks(fixTask);
	}

	private BDLocation readFix() {
		String[] position = System.getProperty("stub.location", "39.915,116.404").split(",");
		double latitude = Double.parseDouble(position[0].trim());
		double longitude = Double.parseDouble(position[1].trim());
		if (!option.needsAddress()) {
			return new BDLocation(latitude, longitude, 10f, null, null);
		}
		return new BDLocation(latitude, longitude, 10f, System.getProperty("stub.city", "北京市"),
				System.getProperty("stub.address", "北京市东城区"));
	}
}
