/*
 * Wraps a ListView in the pull-to-refresh base, passing the adapter and click listener straight
 * through and telling the base when a pull may begin at either end. The base asks
 * isReadyForPullStart and isReadyForPullEnd. Both treat a missing or empty adapter as ready;
 * otherwise they check that the first or last row is fully shown inside the list's padding.
 * createRefreshableView adds an empty header, so list positions run one ahead of adapter
 * positions.
 */
package com.pritaza.msdelivery.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getScrollOrientation() {
		return Orientation.VERTICAL;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	/**
	 * The listener is called when the list stops scrolling with its last row in view.
	 */
	public final void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
		// Replaces any scroll listener set on the list earlier. onScroll records whether the last
		// row is in view, and onScrollStateChanged fires the callback only when scrolling turns
		// idle with that flag set.
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean lastItemVisible;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
					listener.onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: 20 rows, first visible 15 and 5 visible gives 20 >= 20, so the flag is
				// true; with no rows it stays false.
				lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// An empty header row, as the library's list has, so the first adapter row is position 1
		// in item click callbacks.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		final ListAdapter adapter = refreshableView.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		}
		// Position 0 is the empty header row, position 1 the first adapter row.
		if (refreshableView.getFirstVisiblePosition() <= 1) {
			final View firstVisibleChild = refreshableView.getChildAt(0);
			if (null != firstVisibleChild) {
				// Example: a first child with top 0 and padding top 0 is ready; after a 5 pixel
				// scroll its top is -5, so it is not ready.
				return firstVisibleChild.getTop() >= refreshableView.getPaddingTop();
			}
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		final ListAdapter adapter = refreshableView.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		}
		// getCount includes the header row, so this is the list's last position, not the
		// adapter's.
		final int lastItemPosition = refreshableView.getCount() - 1;
		if (refreshableView.getLastVisiblePosition() >= lastItemPosition) {
			// Child indexes count from the first visible position, so position 12 with first
			// visible 8 is child 4.
			final View lastVisibleChild = refreshableView
					.getChildAt(lastItemPosition - refreshableView.getFirstVisiblePosition());
			if (null != lastVisibleChild) {
				return lastVisibleChild.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
			}
		}
		return false;
	}
}
