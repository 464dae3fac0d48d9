/*
 * Static entry points with the shape of a view's overScrollBy, taking a PullToRefreshBase together
 * with scroll deltas, positions and range.
 */
package com.pritaza.msdelivery.library;

/**
 * Called from the overScrollBy of the refreshable views. This library shows no overscroll
 * bounce: pulls are taken from the touch events in {@link PullToRefreshBase}, so nothing is
 * done here.
 */
public final class OverscrollHelper {

	public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
			final int deltaY, final int scrollY, final int scrollRange, final boolean isTouchEvent) {
		// The short form forwards with a fuzzyThreshold of 0 and a scaleFactor of 1f, so both
		// overloads end in the same method.
		overScrollBy(view, deltaX, scrollX, deltaY, scrollY, scrollRange, 0, 1f, isTouchEvent);
	}

	public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
			final int deltaY, final int scrollY, final int scrollRange, final int fuzzyThreshold,
			final float scaleFactor, final boolean isTouchEvent) {
	}
}
