/*
 * Receives the main-thread outcome of SMRequest.send. send stores the caller's context in this
 * field before the request runs, and the default onFailure uses it to toast the message when both
 * are non-null.
 */
package com.pritaza.msdelivery.net;

import android.content.Context;

import com.pritaza.msdelivery.util.CommonUtil;

import org.json.JSONObject;

/**
 * SMRequest 的回调：code 为 0 时 onSuccess，否则 onFailure2 与 onFailure
 */
public abstract class SMCallbackListener {

	protected Context context;

	public abstract void onSuccess(JSONObject data);

	public void onFailure2(JSONObject data) {
	}

	public void onFailure(int code, String message) {
		if (context != null && message != null) {
			CommonUtil.showToast(context, message);
		}
	}
}
