/*
 * The header and footer are plain rows whose inner layout height this class sets. The header grows
 * with the finger while pulling and stays at 50 dp while refreshing; the footer is 50 dp only once
 * a load-more listener is set. Touches move the header through DONE, PULL, RELEASE and REFRESHING,
 * and a release past full height calls the refresh listener. An idle scroll that shows the footer,
 * or a tap on it, calls the load-more listener.
 */
package com.midatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Both are added in the constructor
 * as unselectable rows, so the header is always row 0 (callers subtract getHeaderViewsCount(), or
 * 1) and a tap on either never reaches the OnItemClickListener. Every completion call ends both the
 * refresh and the load-more state.
 */
public class RefleshListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {

	public interface OnRefreshListener extends RefreshListener {
	}

	public interface OnLoadListener {
		void loadMore();
	}

	/**
	 * DONE hides the header, PULL and RELEASE leave its height to the touch code, and REFRESHING
	 * holds it at full height.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private final LinearLayout headerContent, footerContent;
	private final ProgressBar headerProgress, footerProgress;
	private final TextView headerText, footerText;
	/**
	 * 50 dp in pixels: the full height of the header and footer, and the pull needed to reach
	 * RELEASE.
	 */
	private final int headerHeight;
	private int state = DONE;
	private boolean loading;
	private float startY = -1;
	private boolean pulling;
	private RefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;

	public RefleshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headerContent = row(context);
		headerProgress = new ProgressBar(context);
		headerText = new TextView(context);
		headerContent.addView(headerProgress, new LinearLayout.LayoutParams(headerHeight / 2, headerHeight / 2));
		headerContent.addView(headerText);
		// The inner row starts at height 0 inside an outer layout, so changing the row's height
		// resizes the list row without adding it again.
		header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		LinearLayout footer = new LinearLayout(context);
		footerContent = row(context);
		footerProgress = new ProgressBar(context);
		footerText = new TextView(context);
		footerContent.addView(footerProgress, new LinearLayout.LayoutParams(headerHeight / 2, headerHeight / 2));
		footerContent.addView(footerText);
		footerContent.setOnClickListener(this);
		footer.addView(footerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addFooterView(footer, null, false);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
		// A later setOnScrollListener call from a caller replaces this listener, and with it the
		// automatic load at the end of the list.
		super.setOnScrollListener(this);
		setState(DONE);
		setLoading(false);
	}

	private static LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		return row;
	}

	private void setHeaderHeight(int height) {
		headerContent.getLayoutParams().height = height;
		headerContent.requestLayout();
	}

	private void setState(int state) {
		this.state = state;
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		headerText.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
		if (state == DONE)
			setHeaderHeight(0);
		else if (state == REFRESHING)
			setHeaderHeight(headerHeight);
	}

	private void setLoading(boolean loading) {
		this.loading = loading;
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerText.setText(loading ? "正在加载..." : "加载更多");
		// The footer height is recomputed on every call, which is how setting a load-more listener
		// makes the footer appear.
		footerContent.getLayoutParams().height = loadMoreListener == null ? 0 : headerHeight;
		footerContent.requestLayout();
	}

	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
		setLoading(loading);
	}

	public void setOnLoadMoreListener(final OnLoadListener listener) {
		setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				listener.loadMore();
			}
		});
	}

	/**
	 * Shows the header as refreshing without calling the listener: the caller starts the load.
	 */
	public void setRefleshHeadVisibility() {
		setState(REFRESHING);
	}

	/**
	 * Shows the header as refreshing and calls the refresh listener.
	 */
	public void refresh() {
		setRefleshHeadVisibility();
		// Scrolls back to the header row so the refreshing header can be seen.
		smoothScrollToPosition(0);
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	public void onRefreshComplete() {
		setState(DONE);
		setLoading(false);
	}

	public void loadComplete() {
		onRefreshComplete();
	}

	public void onLoadMoreComplete() {
		onRefreshComplete();
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	public void stopLoading() {
		onRefreshComplete();
	}

	private void loadMore() {
		// getCount includes the header and footer, so with only those two rows (a count of 2)
		// nothing loads. A load is also refused while one is running or while a refresh is shown.
		if (loadMoreListener != null && !loading && state != REFRESHING
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			setLoading(true);
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last position is the footer row, so this fires when the footer is on screen as
		// scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
			loadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	private boolean atTop() {
		// Position 0 is the header row, so this is true only while the header's top is not above
		// the list's top padding.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? ev.getY() : -1;
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Without a refresh listener, or while a refresh is shown, moves scroll the list as
			// usual.
			if (refreshListener == null || state == REFRESHING)
				break;
			if (startY < 0 && atTop())
				startY = ev.getY();
			// The pull is half the finger travel. With a 100 px header (50 dp at density 2), 150
			// px gives 75 and PULL, while 250 px gives 125 and RELEASE.
			int pulled = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
			if (pulled > 0) {
				pulling = true;
				setHeaderHeight(pulled);
				setState(pulled >= headerHeight ? RELEASE : PULL);
				return true;
			}
			// Moving back above the start collapses the header. pulling stays set, so the release
			// still sends the cancel below.
			if (state != DONE)
				setState(DONE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			// RELEASE is only reached when refreshListener was set during the move. Setting
			// REFRESHING fixes the header at full height before the listener runs.
			if (state == RELEASE) {
				setState(REFRESHING);
				refreshListener.onRefresh();
			} else if (state == PULL) {
				setState(DONE);
			}
			if (pulling) {
				// The list missed the moves of the pull: end its gesture without an item click.
				pulling = false;
				// A copy of the release event is sent as a cancel and then recycled, so the
				// original event is left untouched.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
