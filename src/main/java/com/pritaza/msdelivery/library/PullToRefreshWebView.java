/*
 * Wraps a WebView in the pull-to-refresh base, and every constructor wires in a shared refresh
 * listener and a WebChromeClient bound to this widget. Readiness at the top is a zero scroll
 * offset. Readiness at the bottom compares the offset with the content height scaled by the zoom.
 * On API 9 and later an inner WebView subclass passes each overscroll to OverscrollHelper with a
 * range from that same scaled height, a threshold of 2 and a factor of 1.5. Saved instance state
 * carries the WebView's own state next to the base's.
 */
package com.pritaza.msdelivery.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pritaza.msdelivery.R;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	/**
	 * Static, so every instance registers the same listener object.
	 */
	private static final OnRefreshListener<WebView> RELOAD_LISTENER = new WebViewRefreshListener();

	private final WebChromeClient chromeClient = new RefreshWebChromeClient(this);

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return createWebView(context, attrs);
	}

	public PullToRefreshWebView(Context context) {
		super(context);
		// refreshableView is only usable after super returns, so any new constructor has to repeat
		// these two calls after it.
		setOnRefreshListener(RELOAD_LISTENER);
		refreshableView.setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(RELOAD_LISTENER);
		refreshableView.setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context, Mode mode) {
		super(context, mode);
		setOnRefreshListener(RELOAD_LISTENER);
		refreshableView.setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
		setOnRefreshListener(RELOAD_LISTENER);
		refreshableView.setWebChromeClient(chromeClient);
	}

	@Override
	public final Orientation getScrollOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// The content height is multiplied by the current scale and floored before it is compared
		// with the scroll offset. For example, content 1000 at scale 1.5 gives 1500, so a
		// 600-pixel view is ready at scrollY 900 or more.
		final float exactContentHeight = (float) Math.floor(refreshableView.getContentHeight() * refreshableView.getScale());
		return refreshableView.getScrollY() >= (exactContentHeight - refreshableView.getHeight());
	}

	protected WebView createWebView(Context context, AttributeSet attrs) {
		WebView webView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			webView = new OverScrollWebView(context, attrs);
		} else {
			webView = new WebView(context, attrs);
		}
		webView.setId(R.id.webview);
		return webView;
	}

	@Override
	protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
		super.onPtrRestoreInstanceState(savedInstanceState);
		// The base state is restored first and then the WebView's own state is restored. This
		// mirrors the save order, since both use the same bundle.
		refreshableView.restoreState(savedInstanceState);
	}

	@Override
	protected void onPtrSaveInstanceState(Bundle outState) {
		super.onPtrSaveInstanceState(outState);
		refreshableView.saveState(outState);
	}

	@TargetApi(9)
	final class OverScrollWebView extends WebView {
		static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
		static final float OVERSCROLL_FACTOR = 1.5F;

		public OverScrollWebView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX, scrollX, deltaY, scrollY,
					computeWebScrollRange(), OVERSCROLL_FUZZY_THRESHOLD, OVERSCROLL_FACTOR, isTouchEvent);

			return returnValue;
		}

		private int computeWebScrollRange() {
			// Uses the same scaled, floored content height as isReadyForPullEnd, minus the inner
			// height less padding, clamped at 0 and cast back to int.
			return (int) Math.max(0, (float) Math.floor(refreshableView.getContentHeight() * refreshableView.getScale())
					- (getHeight() - getPaddingBottom() - getPaddingTop()));
		}
	}
}
