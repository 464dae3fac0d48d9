/*
 * Supplies a vertical ScrollView as the refreshable view of PullToRefreshBase and tells the base
 * when a pull may begin. A pull from the start needs a scroll offset of 0. A pull from the end
 * needs the offset to reach the child's height minus this widget's height. On API 9 and later the
 * inner view is a ScrollView subclass whose overScrollBy passes each overscroll, with its own
 * computed scroll range, to OverscrollHelper.
 */
package com.pritaza.msdelivery.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.pritaza.msdelivery.R;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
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
		View scrollViewChild = refreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// The end is reached once the offset covers the part of the child that does not fit.
			// For example, a 1500-pixel child in a 600-pixel widget is ready at scrollY 900 or
			// more. The height used is this widget's, not the inner ScrollView's.
			return refreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		// With no child there is nothing to scroll, so a pull from the end never starts.
		return false;
	}

	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		ScrollView scrollView;
		// overScrollBy exists only from API 9, so older devices get a plain ScrollView that
		// reports no overscroll.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			scrollView = new OverScrollScrollView(context, attrs);
		} else {
			scrollView = new ScrollView(context, attrs);
		}
		// A fixed id lets the platform save and restore this view's scroll position.
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@TargetApi(9)
	final class OverScrollScrollView extends ScrollView {

		public OverScrollScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The superclass call runs first so normal overscroll behaviour is kept, and its
			// result is returned unchanged after the helper has seen the event.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY,
					computeScrollRange(), isTouchEvent);

			return returnValue;
		}

		private int computeScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// The range is the child's height minus the inner height less vertical padding,
				// clamped at 0. For example, a 400-pixel child in a 600-pixel view with 20 padding
				// on each side gives max(0, 400 - 560) = 0.
				scrollRange = Math
						.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
