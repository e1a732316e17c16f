/*
 * Lets Mine pick a photo either from PhotoListActivity or from the camera through CameraUtil.
 */
package com.midatra.ui;

import android.content.Intent;

import com.midatra.util.AppManager;
import com.midatra.util.CameraUtil;
import com.midatra.view.PhotoActionListener;

class PhotoPickListener implements PhotoActionListener {
	final Mine activity;

	PhotoPickListener(Mine activity) {
		this.activity = activity;
	}

	@Override
	public void openAlbum() {
		Intent intent = new Intent(activity, PhotoListActivity.class);
		// The result comes back to Mine under request code 200.
		intent.putExtra("isAddOne", true);
		AppManager.getInstance().startActivityForResult(activity, intent,
				200);
	}

	@Override
	public void openCamera() {
		CameraUtil.openCamera(activity);
	}

}
