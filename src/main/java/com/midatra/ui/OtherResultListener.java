/*
 * Sends list-row actions to sendPostOperation along with the row position and post id, using 3 for
 * like and 1 for collect.
 */
package com.midatra.ui;

import com.midatra.adapter.PostActionListener;

class OtherResultListener implements PostActionListener {

	final OtherActivity activity;

	OtherResultListener(OtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLike(int position, String tid) {
		activity.sendPostOperation(position, 3, tid);
	}

	@Override
	public void onCollect(int position, String tid) {
		activity.sendPostOperation(position, 1, tid);
	}
}
