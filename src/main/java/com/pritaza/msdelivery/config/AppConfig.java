/*
 * Keeps app-wide static settings and flags, plus url(), which points written addresses at basePath
 * when basePath is set.
 */
package com.pritaza.msdelivery.config;

import android.os.Environment;

import java.io.File;

/**
 * 应用程序配置
 */
public class AppConfig {

	/** 临时文件夹 */
	public static final String tempDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator + "msdelivery/"
			+ "temp/";

	public static int loadCount = 0;

	public static int retryCount = 0;

	/** 新订单提示音空闲（没有在播） */
	public static boolean voiceIdle = true;

	/** 改派提示音空闲 */
	public static boolean gaiPaiVoiceIdle = true;

	/** 中转提示音空闲 */
	public static boolean stationVoiceIdle = true;

	/** 后台定时取附近订单 */
	public static boolean orderPollEnabled = true;

	/** 后台取附近订单的间隔，毫秒 */
	public static long alarmInterval = 60000;

	public static String basePath;

	/** 设置了 basePath 时，把写定地址的协议和主机换成 basePath，路径保留 */
	public static String url(String written) {
		if (basePath == null) {
			return written;
		}
		return written.replaceFirst("^[a-z]+://[^/]+", basePath);
	}

}
