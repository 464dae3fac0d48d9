/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer), not the real SDK.
 * The real call loads the native map engine and checks the API key; the stand-in map needs
 * neither, so initialising does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
