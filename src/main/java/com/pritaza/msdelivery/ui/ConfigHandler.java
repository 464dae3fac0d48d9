/*
 * Overrides no methods, so messages posted here get Handler's default, empty handling.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;

/**
 * 设置页面的 Handler
 */
public class ConfigHandler extends Handler {

	public ConfigHandler(UserConfigActivity activity) {
	}
}
