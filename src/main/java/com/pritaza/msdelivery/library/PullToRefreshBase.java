/*
 * Turns vertical drags over a child view supplied by a subclass into a refresh state machine.
 * onInterceptTouchEvent watches each gesture and takes it from the child once the gesture becomes
 * a pull. onTouchEvent then follows the finger and moves the state among PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH, REFRESHING and RESET. Every change goes through setState, which lets both
 * LoadingLabel views decide whether to show, and their texts come in through LoadingLayoutProxy.
 */
package com.pritaza.msdelivery.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical layout holding the refreshable view between a header label and a footer label.
 * Dragging down while {@link #isReadyForPullStart()} (or up while {@link #isReadyForPullEnd()})
 * shows the label of that end; letting go once the pull is long enough starts the refresh and
 * calls the listener. {@link #onRefreshComplete()} ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Finger travel is divided by this before it is compared with releaseDistance, so the pull on
	 * screen must cover twice the release distance.
	 */
	static final float FRICTION = 2.0f;
	/**
	 * This value in dp is turned into pixels in init. At density 2 it becomes 120 px, so the
	 * finger must travel 240 px from ACTION_DOWN to reach RELEASE_TO_REFRESH.
	 */
	static final int RELEASE_DISTANCE_DP = 60;
	/**
	 * Bundle key that holds the parent's saved state next to the subclass entries.
	 */
	static final String STATE_SUPER = "ptr_super";

	protected T refreshableView;

	/**
	 * mode is the set of ends a pull may start from. currentMode is the single end of the current
	 * or last pull and is never BOTH, because only PULL_FROM_START or PULL_FROM_END is ever
	 * assigned to it.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;

	private LoadingLabel headerLabel;
	private LoadingLabel footerLabel;

	private int touchSlop;
	private int releaseDistance;
	/**
	 * lastMotionX and lastMotionY hold the ACTION_DOWN point until a drag starts, and from then on
	 * lastMotionY follows the finger. initialMotionY stays at the ACTION_DOWN point, and pull
	 * distance is measured from it.
	 */
	private float lastMotionX, lastMotionY;
	private float initialMotionY;
	private boolean isBeingDragged = false;

	/**
	 * At most one of the two listeners is set at a time, because each setter clears the other.
	 */
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/**
	 * Starts a refresh as a completed pull from the start does (from the end in mode
	 * PULL_FROM_END) and calls the listener.
	 */
	public final void setRefreshing() {
		// The guard stops a second call from running the listener again while a refresh is under
		// way.
		if (!isRefreshing()) {
			// BOTH names no single end, so the header end is used. currentMode then picks the
			// label to show and the OnRefreshListener2 method to call.
			currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
			setState(State.REFRESHING);
			callRefreshListener();
		}
	}

	/**
	 * Marks the refresh as finished and hides the label.
	 */
	public final void onRefreshComplete() {
		// Outside REFRESHING the call does nothing, so it cannot cut short a pull still in
		// progress.
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/**
	 * @param includeStart the returned labels apply to the header (pull from start)
	 * @param includeEnd the returned labels apply to the footer (pull from end)
	 */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// Each call makes a new proxy over the chosen labels. With both flags false, its setters
		// change no text.
		return new LoadingLayoutProxy(includeStart, includeEnd);
	}

	public abstract Orientation getScrollOrientation();

	/**
	 * Called from init inside this class's constructors, so it runs before the subclass's own
	 * field initializers and constructor body and must not depend on them.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Called when the view's state is saved, so subclasses can add to it.
	 */
	protected void onPtrSaveInstanceState(Bundle saveState) {
	}

	/**
	 * Called when the view's state is restored, with the Bundle filled by
	 * {@link #onPtrSaveInstanceState(Bundle)}.
	 */
	protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected final Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The parent's state goes in last under STATE_SUPER, so a subclass entry with that key
		// would be overwritten. The pull state is not saved, so a restored view starts in RESET.
		onPtrSaveInstanceState(bundle);
		bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected final void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			onPtrRestoreInstanceState(bundle);
			super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
			return;
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, no gesture is taken from the child, so a new pull cannot begin until
		// the refresh ends.
		if (isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The drag flag is cleared here so a new gesture never inherits the last one.
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				isBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isBeingDragged) {
					startDragIfPulled(event);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isBeingDragged = false;
				break;
		}
		// Returning true takes the rest of the gesture from the child, after which the events
		// arrive in onTouchEvent.
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				// Claiming ACTION_DOWN keeps the later events of a gesture the child did not
				// consume coming to this view.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!isBeingDragged) {
					startDragIfPulled(event);
				} else {
					lastMotionY = event.getY();
					pullEvent();
				}
				return isBeingDragged;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (isBeingDragged) {
					isBeingDragged = false;
					// A refresh starts only when the pull passed the release distance and a
					// listener is set. Otherwise RESET hides the label.
					if (state == State.RELEASE_TO_REFRESH
							&& (null != onRefreshListener || null != onRefreshListener2)) {
						setState(State.REFRESHING);
						callRefreshListener();
					} else {
						setState(State.RESET);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		// Touch slop in pixels, taken from the system configuration; moves no longer than this
		// never start a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = Math.round(RELEASE_DISTANCE_DP * getResources().getDisplayMetrics().density);

		headerLabel = new LoadingLabel(context, Mode.PULL_FROM_START);
		footerLabel = new LoadingLabel(context, Mode.PULL_FROM_END);
		refreshableView = createRefreshableView(context, attrs);

		addView(headerLabel.view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives the child all the height the labels leave. The labels start
		// GONE, so the child fills the layout until a pull shows one.
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerLabel.view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Starts dragging when the move since ACTION_DOWN is mostly vertical, longer than the touch
	 * slop, and towards an end the mode allows and the view is ready for.
	 */
	private void startDragIfPulled(MotionEvent event) {
		final float y = event.getY();
		// diff is measured from the ACTION_DOWN point, because lastMotionY does not move before a
		// drag begins. For example, with a slop of 16, a move of 20 px down and 5 px across starts
		// a pull from the start if mode allows it and isReadyForPullStart is true.
		final float diff = y - lastMotionY;
		if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(event.getX() - lastMotionX)) {
			if (diff >= 1f && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
				currentMode = Mode.PULL_FROM_START;
			} else if (diff <= -1f && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
				currentMode = Mode.PULL_FROM_END;
			} else {
				// A move toward a blocked or unready end starts nothing, but the next move is
				// checked again.
				return;
			}
			// pullEvent measures from initialMotionY, so the slop distance already covered counts
			// toward the pull.
			lastMotionY = y;
			isBeingDragged = true;
			pullEvent();
		}
	}

	private void pullEvent() {
		// Travel toward the pulled end is positive. Moving back past the start point gives a
		// negative value, which keeps the state at PULL_TO_REFRESH.
		final float pulled = currentMode == Mode.PULL_FROM_START ? lastMotionY - initialMotionY
				: initialMotionY - lastMotionY;
		// With releaseDistance at 120 px, a pull of 230 px gives 115 and stays PULL_TO_REFRESH,
		// while a pull of 250 px gives 125 and becomes RELEASE_TO_REFRESH.
		final State newState = pulled / FRICTION >= releaseDistance ? State.RELEASE_TO_REFRESH
				: State.PULL_TO_REFRESH;
		if (newState != state) {
			setState(newState);
		}
	}

	private void setState(State state) {
		this.state = state;
		headerLabel.update();
		footerLabel.update();
	}

	private void callRefreshListener() {
		// OnRefreshListener gets no direction. OnRefreshListener2 is told the end through
		// currentMode, which always holds one end, so exactly one of its methods runs.
		if (null != onRefreshListener) {
			onRefreshListener.onRefresh(this);
		} else if (null != onRefreshListener2) {
			if (currentMode == Mode.PULL_FROM_START) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	/**
	 * The label of one end; shown only while that end is pulled or refreshing.
	 */
	private final class LoadingLabel {
		final TextView view;
		final Mode end;
		CharSequence pullLabel, refreshingLabel, releaseLabel, lastUpdatedLabel;

		LoadingLabel(Context context, Mode end) {
			this.end = end;
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setVisibility(View.GONE);
		}

		void update() {
			// A label shows only for the end being pulled or refreshed, and every label is hidden
			// in RESET.
			if (state == State.RESET || currentMode != end) {
				view.setVisibility(View.GONE);
				return;
			}
			CharSequence label;
			if (state == State.REFRESHING) {
				label = refreshingLabel;
			} else if (state == State.RELEASE_TO_REFRESH) {
				label = releaseLabel;
			} else {
				label = pullLabel;
			}
			// A non-empty lastUpdatedLabel goes on a second line. With pullLabel Pull and
			// lastUpdatedLabel now, the text becomes Pull, a line break, then now. When the
			// state's label is null, lastUpdatedLabel is shown alone.
			if (!TextUtils.isEmpty(lastUpdatedLabel)) {
				label = null == label ? lastUpdatedLabel : label + "\n" + lastUpdatedLabel;
			}
			view.setText(label);
			view.setVisibility(View.VISIBLE);
		}
	}

	private final class LoadingLayoutProxy implements ILoadingLayout {
		private final List<LoadingLabel> labels = new ArrayList<LoadingLabel>();

		LoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
			if (includeStart) {
				labels.add(headerLabel);
			}
			if (includeEnd) {
				labels.add(footerLabel);
			}
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			for (LoadingLabel l : labels) {
				l.lastUpdatedLabel = label;
			}
			// Applying the unchanged state again makes new text appear at once on a label that is
			// already visible.
			setState(state);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			for (LoadingLabel l : labels) {
				l.pullLabel = pullLabel;
			}
			setState(state);
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			for (LoadingLabel l : labels) {
				l.refreshingLabel = refreshingLabel;
			}
			setState(state);
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			for (LoadingLabel l : labels) {
				l.releaseLabel = releaseLabel;
			}
			setState(state);
		}
	}

	public static enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public static enum AnimationStyle {
		ROTATE
	}

	public static enum Orientation {
		VERTICAL
	}

	/**
	 * A pull moves from RESET to PULL_TO_REFRESH or RELEASE_TO_REFRESH as the finger travels. On
	 * release it goes to REFRESHING if past the distance, or back to RESET otherwise.
	 * setRefreshing jumps straight to REFRESHING, and onRefreshComplete returns it to RESET.
	 */
	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(final PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	public static interface OnPullEventListener<V extends View> {
		public void onPullEvent(final PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public static interface OnLastItemVisibleListener {
		public void onLastItemVisible();
	}
}
