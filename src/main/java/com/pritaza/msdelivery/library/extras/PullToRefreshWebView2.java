/*
 * Lets the loaded page decide when a pull may start. Each readiness check runs a JavaScript
 * function through loadUrl and returns the flag the page last set through a Java object exposed to
 * it as "ptr". The page answers later, so a check returns the value set after an earlier call, and
 * both flags stay false until the page reports.
 */
package com.pritaza.msdelivery.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pritaza.msdelivery.library.PullToRefreshWebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PullToRefreshWebView2 extends PullToRefreshWebView {

	final static String JS_PULL_UP_QUERY = "javascript:isReadyForPullUp();";
	final static String JS_PULL_DOWN_QUERY = "javascript:isReadyForPullDown();";
	final static String JS_INTERFACE_NAME = "ptr";

	/**
	 * Atomic because the page's callbacks arrive on a different thread from the touch checks that
	 * read these flags.
	 */
	private final AtomicBoolean pullDownReady = new AtomicBoolean(false);
	private final AtomicBoolean pullUpReady = new AtomicBoolean(false);

	private PullReadyCallback readyCallback;

	public PullToRefreshWebView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshWebView2(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshWebView2(Context context) {
		super(context);
	}

	@Override
	protected WebView createWebView(Context context, AttributeSet attrs) {
		final WebView webView = super.createWebView(context, attrs);

		readyCallback = new PullReadyCallback();
		// Registered while the view is created, so the interface exists before any page loads. The
		// page must define isReadyForPullUp and isReadyForPullDown and call back through it.
		webView.addJavascriptInterface(readyCallback, JS_INTERFACE_NAME);

		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		getRefreshableView().loadUrl(JS_PULL_DOWN_QUERY);
		return pullDownReady.get();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		getRefreshableView().loadUrl(JS_PULL_UP_QUERY);
		return pullUpReady.get();
	}

	final class PullReadyCallback {
		public void setPullUpReady(boolean ready) {
			pullUpReady.set(ready);
		}

		public void setPullDownReady(boolean ready) {
			pullDownReady.set(ready);
		}
	}
}
