/*
 * Handles photo actions for the vote post screen. openAlbum starts the photo list with isAddOne
 * set to true, for a result under request code 200. openCamera hands off to CameraUtil.
 */
package com.midatra.ui;

import android.content.Intent;

import com.midatra.util.AppManager;
import com.midatra.util.CameraUtil;
import com.midatra.view.PhotoActionListener;

class VotePostListener implements PhotoActionListener {
	final VotePostActvity votePostActivity;

	VotePostListener(VotePostActvity votePostActvity) {
		this.votePostActivity = votePostActvity;
	}

	@Override
	public void openAlbum() {
		Intent intent = new Intent(votePostActivity, PhotoListActivity.class);
		intent.putExtra("isAddOne", true);
		AppManager.getInstance().startActivityForResult(votePostActivity, intent,
				200);
	}

	@Override
	public void openCamera() {
		CameraUtil.openCamera(votePostActivity);
	}

}
