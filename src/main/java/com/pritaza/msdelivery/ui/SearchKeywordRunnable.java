/*
 * Filters the loaded orders by phone number. It builds an adapter for the matches and asks the
 * fragment's handler to show it.
 */
package com.pritaza.msdelivery.ui;

import com.pritaza.msdelivery.adapter.DeliveryListAdapter;
import com.pritaza.msdelivery.domain.SearchDomains;

import java.util.ArrayList;
import java.util.List;

/**
 * 在已载入的订单中找客户电话含有关键字的，列表只显示这些
 */
class SearchKeywordRunnable implements Runnable {

	private final SearchListFragment fragment;
	private final String keyword;

	SearchKeywordRunnable(SearchListFragment fragment, String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		List<SearchDomains> found = new ArrayList<SearchDomains>();
		// A copy of the loaded list is walked, so rows added on another thread do not disturb the
		// loop. Orders without a phone number never match.
		for (SearchDomains domain : new ArrayList<SearchDomains>(fragment.domains)) {
			if (domain.getTel() != null && domain.getTel().contains(keyword)) {
				found.add(domain);
			}
		}
		// The adapter is only built here. It goes on screen when the handler receives
		// MSG_FIRST_PAGE. fragment.domains itself stays unfiltered.
		fragment.adapter = new DeliveryListAdapter(fragment.getActivity(), found);
		fragment.handler.obtainMessage(fragment.MSG_FIRST_PAGE).sendToTarget();
	}
}
