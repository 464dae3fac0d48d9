/*
 * Reloads the first page of the search list, tagged as a refresh so the handler replaces the rows.
 */
package com.pritaza.msdelivery.ui;

/**
 * 下拉刷新：重新载入第一页
 */
class PullDownRefreshRunnable implements Runnable {

	private final SearchListFragment fragment;

	PullDownRefreshRunnable(SearchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestPage(fragment.firstPage, fragment.MSG_REFRESH);
	}
}
