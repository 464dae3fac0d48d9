/*
 * Runs on a background thread. It builds a JSON request carrying the typed text, posts it, and
 * parses the reply into an AutoTextTb. The result goes to the activity's handler as message 0.
 */
package com.pritaza.msdelivery.ui;

import com.pritaza.msdelivery.domain.AutoParam;
import com.pritaza.msdelivery.domain.AutoTextTb;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.util.JsonHttpClient;

/**
 * 向服务器查询名称含有所输入文字的配送点（address_searchPointByJson），把结果交给 AutoTextHandler；
 * 结果的 param 记着查询的文字
 */
class SearchRunnable implements Runnable {

	private final AutoEditTextActivity activity;
	private final String text;

	SearchRunnable(AutoEditTextActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		AutoParam param = new AutoParam();
		param.setName(text);
		AutoTextTb request = new AutoTextTb();
		request.setAction("address_searchPointByJson");
		request.setParam(param);
		SyncTb sync = new SyncTb();
		sync.setUrl("https://delivery.example/json");
		sync.setJsonStr(activity.gson.toJson(request));
		String reply = JsonHttpClient.post(sync);
		// A null reply sends no message, so the handler never learns that the lookup failed.
		if (reply != null) {
			AutoTextTb result = activity.gson.fromJson(reply, AutoTextTb.class);
			// The reply's param is replaced with the one sent. This lets the handler compare the
			// query text with what is typed now.
			result.setParam(param);
			activity.handler.obtainMessage(0, result).sendToTarget();
		}
	}
}
