/*
 * Sends a real-name submission to the server on a worker thread and reports the outcome to the
 * activity's handler. The form carries the request JSON as "jsonStr", two Base64 image strings as
 * "half" and "holdHalf", and a vehicle code. Because the call is enqueued, run() returns at once
 * and the callbacks run on OkHttp's own thread. That is why results reach the UI as Messages: what
 * 0 for success, and what 1 with an "info" string for any failure.
 */
package com.pritaza.msdelivery.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class HttpUpLoadImage extends Thread {
	String url;
	String json;
	/**
	 * Base64 image of the ID card front; holdHalf is the hand-held photo, both produced by the
	 * activity's encode().
	 */
	String half;
	String holdHalf;
	/**
	 * Vehicle code: "0", "1" or "2".
	 */
	String vehicleType;
	/**
	 * Supplies mHandler, which receives every result, and the context for dismissing the loading
	 * dialog.
	 */
	final RealNameAuthenticationActivity activity;

	public HttpUpLoadImage(RealNameAuthenticationActivity activity, String url,
			String json, String half, String holdHalf, String vehicleType) {
		super();
		this.activity = activity;
		this.json = json;
		this.url = url;
		this.half = half;
		this.holdHalf = holdHalf;
		this.vehicleType = vehicleType;
	}

	public void run() {
		// Each upload builds its own client, with a 30-second limit for connect, read and write.
		OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
		okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
		okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
		okHttpClient.setCookieHandler(new CookieManager());

		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("jsonStr", json);
		Log.e("请求参数", json);
		builder.add("half", half);
		builder.add("holdHalf", holdHalf);
		builder.add("vehicleType", vehicleType);
		
		/**
		 * 创建请求
		 */
		Request request = new Request.Builder().url(AppConfig.url(url)).post(builder.build()).build();
		// 異步處理
		okHttpClient.newCall(request).enqueue(new Callback() {

			// Network errors are reported as what 1 with the exception text as info.
			@Override
			public void onFailure(Request request, IOException e) {
				// Both callbacks dismiss the loading dialog before reporting, so it closes
				// whatever the outcome.
				LoadingDialogHelper.dismiss(activity);
				Log.e("IOException", e.toString());
				Message msg = new Message();
				Bundle bundle = new Bundle();
				msg.what = 1;
				bundle.putString("info", e.toString());
				msg.setData(bundle);
				activity.mHandler.sendMessage(msg);
				return;
			}

			@Override
			public void onResponse(Response response) throws IOException {
				LoadingDialogHelper.dismiss(activity);
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(response.body().string());
					Log.e("arg0.body().string()", "arg0.body().string()");
					// A reply without "code" or "info" throws JSONException, which is shown like a
					// network failure and makes the submit button usable again.
					String status = jsonObj.getString("code");
					String info = jsonObj.getString("info");
					// A code parsing to zero counts as success, so "0" and "00" both send an empty
					// what-0 message.
					if (Integer.valueOf(status) == 0) {					
							activity.mHandler.sendEmptyMessage(0);
									   
					} else {
						// Any other code shows the server's own info text.
						Message msg = new Message();
						Bundle bundle = new Bundle();
						msg.what = 1;
						bundle.putString("info", info);
						msg.setData(bundle);
						activity.mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					Bundle bundle = new Bundle();
					msg.what = 1;
					bundle.putString("info", e.toString());
					msg.setData(bundle);
					activity.mHandler.sendMessage(msg);
				}
			}
		});
	}

}
