/*
 * Turns a JsonParam into JSON with Gson and sends it as the form field jsonStr through
 * SMRequest.post on a new thread. The outcome is delivered on the main thread through SMRequest's
 * handler. The two SendPostAsyn overloads differ only in how they report: ResultCallBack gets
 * either the body or an error text, while hCallback gets the body and hears nothing on failure.
 * One shared instance comes from getInstance.
 */
package com.pritaza.msdelivery.net;

import com.google.gson.Gson;
import com.pritaza.msdelivery.entity.JsonParam;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;

/**
 * 把 JsonParam 以 jsonStr 表单异步 POST，结果在主线程回调
 */
public class HttpclientManager {

	public interface ResultCallBack {
		void FaildCallBack(String info);

		void SccessCallBack(String info);
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls get the same object.
	 */
	private static HttpclientManager instance;

	public static synchronized HttpclientManager getInstance() {
		if (instance == null) {
			instance = new HttpclientManager();
		}
		return instance;
	}

	public void SendPostAsyn(String url, JsonParam param, final ResultCallBack callBack)
			throws ClientProtocolException, IOException {
		post(url, param, new Callback() {
			@Override
			public void done(String result, String error) {
				if (result != null) {
					callBack.SccessCallBack(result);
				} else {
					callBack.FaildCallBack(error);
				}
			}
		});
	}

	public void SendPostAsyn(String url, JsonParam param, final hCallback callBack)
			throws ClientProtocolException, IOException {
		post(url, param, new Callback() {
			@Override
			public void done(String result, String error) {
				if (result != null) {
					callBack.onResponse(result);
				}
			}
		});
	}

	/**
	 * Internal bridge: when done runs, exactly one of result and error is non-null.
	 */
	interface Callback {
		void done(String result, String error);
	}

	private void post(final String url, JsonParam param, final Callback callback) throws IOException {
		// Encoding runs on the caller's thread, so an encoding problem surfaces as the declared
		// IOException instead of reaching the callback.
		final String body = "jsonStr=" + URLEncoder.encode(new Gson().toJson(param), "UTF-8");
		new Thread() {
			@Override
			public void run() {
				String result = null;
				String error = null;
				try {
					result = SMRequest.post(url, body);
				} catch (Exception e) {
					error = "网络连接失败";
				}
				// Copied into finals so the Runnable posted to the main thread can read them.
				final String r = result;
				final String err = error;
				SMRequest.handler.post(new Runnable() {
					@Override
					public void run() {
						callback.done(r, err);
					}
				});
			}
		}.start();
	}
}
