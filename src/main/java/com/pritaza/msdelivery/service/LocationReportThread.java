/*
 * Posts the given JSON string to the given url through JsonHttpClient on its own thread and
 * discards the reply; the context argument is not kept.
 */
package com.pritaza.msdelivery.service;

import android.content.Context;

import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.util.JsonHttpClient;

/**
 * 发送 dispatch_reportLocByJson 上报自己的位置，回复不用
 */
public class LocationReportThread extends Thread {

	String url;
	String jsonStr;

	public LocationReportThread(Context context, String url, String jsonStr) {
		this.url = url;
		this.jsonStr = jsonStr;
	}

	@Override
	public void run() {
		SyncTb sync = new SyncTb();
		sync.setUrl(url);
		sync.setJsonStr(jsonStr);
		// Runs the request on this thread, so callers must use start() for it to run in the
		// background.
		JsonHttpClient.post(sync);
	}
}
