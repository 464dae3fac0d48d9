package com.pritaza.msdelivery.library;

/**
 * The texts shown by the label of one end of a {@link PullToRefreshBase}.
 */
public interface ILoadingLayout {

	/**
	 * Second line under the label, e.g. the time of the last refresh.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Shown while the view is being pulled.
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Shown while the refresh runs.
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Shown once the view is pulled far enough that letting go refreshes.
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
}
