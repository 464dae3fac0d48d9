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

	public static boolean enabledA = true;

	public static boolean enabledB = true;

	public static boolean enabledC = true;

	public static boolean enabledD = true;

	public static String basePath;

	/** 设置了 basePath 时，把写定地址的协议和主机换成 basePath，路径保留 */
	public static String url(String written) {
		if (basePath == null) {
			return written;
		}
		return written.replaceFirst("^[a-z]+://[^/]+", basePath);
	}

}
