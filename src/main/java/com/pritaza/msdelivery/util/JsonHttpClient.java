/*
 * Sends one SyncTb as a blocking form POST to the address AppConfig.url builds from the record's
 * url. The body holds a single UTF-8 field, jsonStr, with the record's JSON. Only a 200 reply
 * yields a result, its body decoded as UTF-8. Any other status and any exception both give null,
 * so callers cannot tell a failed connection from a server error. post and send behave the same.
 */
package com.pritaza.msdelivery.util;

import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.domain.SyncTb;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 把 SyncTb 的 jsonStr 作为表单字段 POST 到它的 url，返回响应内容，失败返回 null
 */
public class JsonHttpClient {

	public static String post(SyncTb sync) {
		return send(sync);
	}

	public static String send(SyncTb sync) {
		try {
			HttpPost post = new HttpPost(AppConfig.url(sync.getUrl()));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("jsonStr", sync.getJsonStr()));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// A new client is made per call, and the call blocks until the reply arrives, so it
			// has to run off the Android main thread.
			HttpResponse response = new DefaultHttpClient().execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
		}
		return null;
	}
}
