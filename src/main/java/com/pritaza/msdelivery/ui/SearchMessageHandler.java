/*
 * Main-thread handler for SearchListFragment that turns request outcomes into list and message
 * updates.
 */
package com.pritaza.msdelivery.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pritaza.msdelivery.adapter.DeliveryListAdapter;

/**
 * 第一页和刷新：换上新的列表；下一页：加到列表后面；没有订单或请求失败：显示提示。都结束下拉刷新
 */
class SearchMessageHandler extends Handler {

	private final SearchListFragment fragment;

	SearchMessageHandler(SearchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == fragment.MSG_FIRST_PAGE || msg.what == fragment.MSG_REFRESH) {
			fragment.errorText.setVisibility(View.GONE);
			// The sender must have set fragment.adapter before sending this message. The handler
			// only attaches it.
			fragment.listView.setAdapter(fragment.adapter);
		} else if (msg.what == fragment.MSG_LOAD_MORE) {
			if (fragment.searchResult.getDomains() != null) {
				// New rows come from searchResult, so the loader must store it before sending
				// MSG_LOAD_MORE. A null domain list changes nothing.
				fragment.domains.addAll(fragment.searchResult.getDomains());
				fragment.refreshAdapter();
			}
		} else if (msg.what == fragment.MSG_EMPTY || msg.what == fragment.MSG_ERROR) {
			if (msg.what == fragment.MSG_EMPTY) {
				// On an empty result a new adapter is built over domains, so no stale rows stay
				// shown. An error keeps whatever rows are already there.
				fragment.adapter = new DeliveryListAdapter(fragment.getActivity(), fragment.domains);
				fragment.listView.setAdapter(fragment.adapter);
			}
			fragment.errorText.setText(msg.what == fragment.MSG_EMPTY ? "暂无订单" : "网络连接失败，请下拉重试");
			fragment.errorText.setVisibility(View.VISIBLE);
		}
		fragment.listView.onRefreshComplete();
	}
}
