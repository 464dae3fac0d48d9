/*
 * Answers a pull by reloading the wrapped WebView; the refresh is not completed here.
 */
package com.pritaza.msdelivery.library;

import android.webkit.WebView;

/**
 * Reloads the page when a PullToRefreshWebView is pulled.
 */
class WebViewRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		refreshView.getRefreshableView().reload();
	}
}
