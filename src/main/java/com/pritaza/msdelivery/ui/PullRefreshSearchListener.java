/*
 * Loads the next page when the last row comes into view. It works out the page number from how
 * many rows are already held.
 */
package com.pritaza.msdelivery.ui;

import com.pritaza.msdelivery.library.PullToRefreshBase;

/**
 * 滚到最后一行时载入下一页；已载入的行数不是整页时已是最后一页
 */
class PullRefreshSearchListener implements PullToRefreshBase.OnLastItemVisibleListener {

	private final SearchListFragment fragment;

	PullRefreshSearchListener(SearchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		final int loaded = fragment.domains.size();
		// A partial page means the server had nothing more. For example, with pageSize 10, 15 rows
		// stop here, while 20 rows go on to ask for page 3.
		if (loaded == 0 || loaded % fragment.pageSize != 0) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The count is read before the thread starts, so the page number matches the rows
				// present when the last row showed.
				fragment.requestPage(loaded / fragment.pageSize + 1, fragment.MSG_LOAD_MORE);
			}
		}).start();
	}
}
