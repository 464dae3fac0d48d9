/*
 * Ties page load progress to the refresh view. A report of 100 calls onRefreshComplete, so the
 * refresh begun by a pull ends only when loading finishes; lower values do nothing.
 */
package com.pritaza.msdelivery.library;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Ends the refresh of its PullToRefreshWebView once the page has loaded.
 */
class RefreshWebChromeClient extends WebChromeClient {

	final PullToRefreshWebView refreshView;

	RefreshWebChromeClient(PullToRefreshWebView pullToRefreshWebView) {
		refreshView = pullToRefreshWebView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			refreshView.onRefreshComplete();
		}
	}
}
