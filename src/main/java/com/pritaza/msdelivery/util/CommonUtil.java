/*
 * Small UI and file helpers: a short toast, the server image address for a path, a one-decimal
 * distance, hiding the soft keyboard, and turning a gallery Uri into a readable file path.
 * getRealPath and resolveImagePath work as a pair. The first returns the file path the media store
 * gives, or the content Uri string when there is none. The second copies such a content address
 * into a cache file so later code can open it as a plain file.
 */
package com.pritaza.msdelivery.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pritaza.msdelivery.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class CommonUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 服务器图片的完整地址 */
	public static String getImageUrl(String path) {
		return AppConfig.url("http://delivery.example/img/" + path);
	}

	/** 距离（公里）保留一位小数 */
	public static String formatDistance(Double distance) {
		// Rounds to one decimal and always shows it, e.g. 2 gives "2.0" and 12.345 gives "12.3".
		return new DecimalFormat("0.0").format(distance);
	}

	public static void hideKeyboard(Activity activity) {
		// With no focused view there is no window token to pass, so nothing is hidden.
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 相册返回的 Uri 对应的文件路径；内容提供者不给路径时返回 Uri 本身 */
	public static String getRealPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Asks the content provider for the media store's file-path column. A null cursor, no row
		// or a null value all fall through to returning the Uri string.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					return cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}
		return uri.toString();
	}

	/** 可直接读取的图片文件路径：content 地址先复制到缓存文件 */
	public static String resolveImagePath(Context context, String path) {
		// Null and non-content paths, such as a plain file path, are returned unchanged.
		if (path == null || !path.startsWith("content:")) {
			return path;
		}
		// Every call writes the same cache file name, so each picked image replaces the previous
		// copy, and a path returned earlier then points at the newest image.
		File file = new File(context.getCacheDir(), "picked_image");
		try {
			InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any read or write failure, including a source that cannot be opened, gives null
			// instead of a path.
			return null;
		}
		return file.getPath();
	}
}
