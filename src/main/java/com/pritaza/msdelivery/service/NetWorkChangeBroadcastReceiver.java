/*
 * Reacts to connectivity broadcasts by showing a floating view across the top of the screen while
 * there is no active network, and removing it once a network returns. The view and the
 * WindowManager are static, so state carries over between receiver instances. A non-null wm means
 * the view is currently attached. Tapping the view shows a short toast saying the network is
 * unavailable.
 */
package com.pritaza.msdelivery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.pritaza.msdelivery.R;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
	private static WindowManager wm;
	private WindowManager.LayoutParams params;
	private static View floatingView;

	@Override
	public void onReceive(final Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// 获取各种控件
		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated once and reused, so the click listener set at the end replaces the
		// previous one on every broadcast.
		if (floatingView == null) floatingView = inflater.inflate(R.layout.floating, null);
		params = new WindowManager.LayoutParams();
		// Checking that wm is null stops a second broadcast while offline from adding the same
		// view again.
		if (info == null && wm == null) {
			System.out.println("=========当前的网络连接不可用==========");

			// windowManager窗体显示
			wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// TYPE_SYSTEM_ALERT draws over other apps and needs the system alert window
			// permission. FLAG_NOT_FOCUSABLE leaves key input to the window below.
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			params.width = WindowManager.LayoutParams.FILL_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.format = PixelFormat.RGBA_8888;
			wm.addView(floatingView, params);
		}

		if (info != null) {
			System.out.println("=========当前的网络连接可用==========");
			if (wm != null && floatingView != null) {
				wm.removeView(floatingView);
				// Clearing wm marks the view as detached, so the next loss of network adds it
				// again.
				wm = null;
			}
		}

		floatingView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
			}
		});

	}

}
