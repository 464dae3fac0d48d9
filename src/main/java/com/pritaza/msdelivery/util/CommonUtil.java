package com.pritaza.msdelivery.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pritaza.msdelivery.config.AppConfig;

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
		return new DecimalFormat("0.0").format(distance);
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
