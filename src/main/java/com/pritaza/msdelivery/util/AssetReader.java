/*
 * Loads a whole file from the app's assets as UTF-8 text, reading it in 4 KB chunks. Any
 * IOException, such as a missing file, prints its stack trace and gives null.
 */
package com.pritaza.msdelivery.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文本文件
 */
public class AssetReader {

	/** 文件内容（UTF-8），读不到时为 null */
	public static String readAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			// The inner finally closes the stream whether copying succeeds or throws; a failed
			// open goes straight to the catch.
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
