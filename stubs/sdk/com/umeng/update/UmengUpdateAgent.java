/*
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), not the real SDK.
 * The Umeng update service is discontinued and not rebuilt, so every call does nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
