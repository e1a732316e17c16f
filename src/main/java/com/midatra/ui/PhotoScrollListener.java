/*
 * Turns thumbnails off while the photo grid is dragged or flung, and turns them back on when
 * scrolling stops.
 */
package com.midatra.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class PhotoScrollListener implements OnScrollListener {
		final PhotoDetailsActivity activity;

		PhotoScrollListener(PhotoDetailsActivity activity) {
			this.activity = activity;
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// Only the idle case calls notifyDataSetChanged, so the visible rows redraw with
				// thumbnails once motion ends. The other two cases only set the flag.
				activity.adapter.setShowThumbnail(true);
				activity.adapter.notifyDataSetChanged();
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				activity.adapter
						.setShowThumbnail(false);
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				activity.adapter
						.setShowThumbnail(false);
				break;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}
