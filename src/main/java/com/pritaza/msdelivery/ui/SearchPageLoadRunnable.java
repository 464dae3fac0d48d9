/*
 * Runnable body that asks for the first page with MSG_FIRST_PAGE, the tag used when the list first
 * opens.
 */
package com.pritaza.msdelivery.ui;

/**
 * 打开列表时载入第一页
 */
class SearchPageLoadRunnable implements Runnable {

	private final SearchListFragment fragment;

	SearchPageLoadRunnable(SearchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestPage(fragment.firstPage, fragment.MSG_FIRST_PAGE);
	}
}
