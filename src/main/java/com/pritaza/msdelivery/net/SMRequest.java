/*
 * Builds a JSON request from an action, param pairs and optional user pairs, posts it URL-encoded
 * as the form field jsonStr on a background thread, and hands the parsed reply to an
 * SMCallbackListener on the main thread. The shared main-looper handler is how send, get and
 * HttpclientManager all return to the UI thread. post does the HTTP work itself, sending a GET or
 * a POST depending on whether a body is given.
 */
package com.pritaza.msdelivery.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pritaza.msdelivery.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器发送 {action, param, user}，结果在主线程回调
 */
public class SMRequest {

	public interface SMOnResponseListenter {
		void onResponse(String result);
	}

	static final String SERVER_URL = "https://delivery.example/json";

	/**
	 * Bound to the main looper when the class loads, so posted runnables run on the UI thread
	 * whichever thread posts them.
	 */
	static final Handler handler = new Handler(Looper.getMainLooper());

	public static void send(final String action, final String[][] param, final String[][] user,
			final SMCallbackListener listener, Context context) {
		// Set before the thread starts so the default onFailure can toast with it.
		listener.context = context;
		new Thread() {
			@Override
			public void run() {
				final String result;
				try {
					JSONObject json = new JSONObject();
					json.put("action", action);
					json.put("param", toJson(param));
					if (user != null) {
						json.put("user", toJson(user));
					}
					result = post(SERVER_URL, "jsonStr=" + URLEncoder.encode(json.toString(), "UTF-8"));
				} catch (Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailure(-1, "网络连接失败");
						}
					});
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject data = new JSONObject(result);
							// A missing code counts as -1, so only an explicit 0 succeeds; for
							// example {"code":2,"info":"x"} calls onFailure2 and then onFailure(2,
							// "x").
							if (data.optInt("code", -1) == 0) {
								listener.onSuccess(data);
							} else {
								listener.onFailure2(data);
								listener.onFailure(data.optInt("code", -1), data.optString("info"));
							}
						} catch (JSONException e) {
							// Reached when the body is not a JSON object, for example an HTML
							// page.
							listener.onFailure(-1, "服务器数据错误");
						}
					}
				});
			}
		}.start();
	}

	public static void get(final String url, final SMOnResponseListenter listener, Context context) {
		new Thread() {
			@Override
			public void run() {
				try {
					// A null body makes post send a GET. On failure the exception is only printed
					// and the listener is not called.
					final String result = post(url, null);
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(result);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Each inner array is a key followed by a value. A later duplicate key overwrites an earlier
	 * one, and an array shorter than two throws ArrayIndexOutOfBoundsException.
	 */
	static JSONObject toJson(String[][] pairs) throws JSONException {
		JSONObject json = new JSONObject();
		for (String[] pair : pairs) {
			json.put(pair[0], pair[1]);
		}
		return json;
	}

	/** body 为 null 时发 GET，否则以表单 POST */
	static String post(String url, String body) throws Exception {
		// The address passes through AppConfig.url first; the connect timeout is 15 seconds and
		// the read timeout 30.
		HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.url(url)).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// Any status other than 200 is thrown, and callers treat it as a network failure.
		if (conn.getResponseCode() != 200) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads in 4 KB chunks until the stream ends, then decodes the whole body as UTF-8.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
