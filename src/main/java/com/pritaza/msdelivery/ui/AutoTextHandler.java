/*
 * Runs on the thread that owns the handler and applies a search result to AutoEditTextActivity.
 * The result is kept only if the name it was queried with still equals the search box text. The
 * activity's autoParams are then replaced with the result's domains and the adapter is refreshed.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;

import com.pritaza.msdelivery.domain.AutoTextTb;

/**
 * 用查询结果替换列表；查询之后文字又改过的结果不用
 */
class AutoTextHandler extends Handler {

	private final AutoEditTextActivity activity;

	AutoTextHandler(AutoEditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be an AutoTextTb; any other object throws ClassCastException.
		AutoTextTb result = (AutoTextTb) msg.obj;
		if (!result.getParam().getName().equals(activity.searchEdit.getText().toString())) {
			return;
		}
		activity.autoText = result;
		activity.autoParams.clear();
		// Null domains leave the list empty.
		if (result.getDomains() != null) {
			activity.autoParams.addAll(result.getDomains());
		}
		activity.adapter.notifyDataSetChanged();
	}
}
