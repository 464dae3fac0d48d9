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

}
