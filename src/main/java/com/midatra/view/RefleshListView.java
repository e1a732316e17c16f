package com.midatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RefleshListView extends ListView {

	public interface OnRefreshListener extends RefreshListener {
	}

	public interface OnLoadListener {
		void loadMore();
	}

	public RefleshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(RefreshListener listener) {
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
	}

	public void setOnLoadMoreListener(final OnLoadListener listener) {
	}

	public void setRefleshHeadVisibility() {
	}

	public void refresh() {
	}

	public void onRefreshComplete() {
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
}
