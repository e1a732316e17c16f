/*
 * Forwards each reported position change to the article adapter's setSelectedIndex, so the
 * adapter's selected row follows it.
 */
package com.midatra.ui;

import com.midatra.adapter.OnPositionChangedListener;

class ShareCircleItemSelectListener implements OnPositionChangedListener {
	final ShareCircleActivity shareCircleActivity;

	ShareCircleItemSelectListener(ShareCircleActivity shareCircleActivity) {
		this.shareCircleActivity = shareCircleActivity;
	}

	@Override
	public void onPositionChanged(int position) {
		
		shareCircleActivity.articleAdapter.setSelectedIndex(position);
	}
	
}
