/*
 * The header is a TextView added as child 0 in the constructor, so the list wrapped in the layout
 * becomes child 1. Touches on that list drive a cycle. A down at the top of the list arms a start
 * point, and moves grow the header to half the finger's travel. A release while the header shows
 * the release text sets refreshing and starts onRefresh on a new thread. Touches are then ignored
 * until finishRefreshing runs on the UI thread.
 */
package com.pritaza.msdelivery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新：包住一个列表，列表在顶部时往下拉过头部的高度再松开，就在后台线程调用
 * PullToRefreshListener.onRefresh()，刷新完由 finishRefreshing() 收起头部
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	public interface PullToRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	/**
	 * 60 dp in pixels; a pull longer than this arms the refresh.
	 */
	private final int headerHeight;
	private PullToRefreshListener listener;
	/**
	 * -1 means the current gesture did not start at the top of the list, so it cannot pull.
	 */
	private float downY = -1;
	private boolean refreshing;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 布局里包住的列表（头部之后的第一个子视图）开始接收下拉 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		this.listener = listener;
		// Has to run after the layout's children are added, and that child must be an AbsListView,
		// because onTouch casts to it.
		getChildAt(1).setOnTouchListener(this);
	}

	/** 刷新完成，收起头部（可在任何线程调用） */
	public void finishRefreshing() {
		post(new Runnable() {
			@Override
			public void run() {
				refreshing = false;
				header.setVisibility(GONE);
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (refreshing) {
			return false;
		}
		AbsListView list = (AbsListView) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// An empty list counts as being at the top; otherwise the first row must be fully
			// shown.
			boolean atTop = list.getChildCount() == 0
					|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
			downY = atTop ? event.getRawY() : -1;
			// Returns false so the list still handles the gesture and can scroll.
			return false;
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel: a 300 px drag gives 150, which is more than a 120 px
			// header at density 2, so the release text shows.
			int pulled = downY < 0 ? 0 : (int) (event.getRawY() - downY) / 2;
			if (pulled <= 0) {
				header.setVisibility(GONE);
				return false;
			}
			header.setVisibility(VISIBLE);
			header.setHeight(pulled);
			header.setText(pulled > headerHeight ? "释放立即刷新" : "下拉可以刷新");
			// Consumes the move so the list does not scroll while the header grows.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Decides by the header's text, so the text set on move and the text checked here must
			// stay the same string.
			boolean release = header.getVisibility() == VISIBLE && "释放立即刷新".equals(header.getText());
			downY = -1;
			if (!release) {
				header.setVisibility(GONE);
				return false;
			}
			refreshing = true;
			header.setHeight(headerHeight);
			header.setText("正在刷新…");
			// Until finishRefreshing runs, refreshing stays true and every touch is passed through
			// unhandled.
			new Thread() {
				@Override
				public void run() {
					listener.onRefresh();
				}
			}.start();
			return true;
		}
		return false;
	}
}
