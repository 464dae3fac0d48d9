/*
 * Tracks whether any activity of the app is visible by counting started minus stopped activities
 * across all screens. Listeners hear only when that count crosses zero. getInstance creates the
 * single monitor and registers it with the application on first use, so counting starts from that
 * call and activities started before it are not counted. Listeners added with addListener stay for
 * the life of the process, and one added twice is told twice.
 */
package com.pritaza.msdelivery.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pritaza.msdelivery.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 按可见的 Activity 数判断应用在前台还是后台
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

	private static AppStateMonitor instance;

	private final List<AppStateListener> listeners = new ArrayList<AppStateListener>();

	/**
	 * Number of activities between onStart and onStop. When the app switches screens, the new one
	 * starts before the old one stops, so going from A to B counts 1, 2, 1 and never reports
	 * background.
	 */
	private int started;

	public static synchronized AppStateMonitor getInstance() {
		if (instance == null) {
			instance = new AppStateMonitor();
			((Application) MyApplication.getContext()).registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	public void addListener(AppStateListener listener) {
		listeners.add(listener);
	}

	private void notifyListeners(AppState state) {
		for (AppStateListener listener : listeners) {
			listener.onAppForegroundStateChange(state);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Post-increment compares the old value, so only the step from 0 to 1 reports foreground.
		if (started++ == 0) {
			notifyListeners(AppState.IN_FOREGROUND);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Pre-decrement compares the new value, so only the step from 1 to 0 reports background.
		if (--started == 0) {
			notifyListeners(AppState.IN_BACKGROUND);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
