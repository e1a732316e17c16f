/*
 * Photo sources for EditActivity: openAlbum starts PhotoListActivity for a result with request
 * code 200 and the extra isAddOne set to true, and openCamera hands off to CameraUtil.openCamera.
 */
package com.midatra.ui;

import android.content.Intent;

import com.midatra.util.AppManager;
import com.midatra.util.CameraUtil;
import com.midatra.view.PhotoActionListener;

class PhotoPickerListener implements PhotoActionListener {
	final EditActivity activity;

	PhotoPickerListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void openAlbum() {
		Intent intent = new Intent(activity, PhotoListActivity.class);
		intent.putExtra("isAddOne", true);
		AppManager.getInstance().startActivityForResult(activity, intent,
				200);
	}

	@Override
	public void openCamera() {
		CameraUtil.openCamera(activity);
	}
}
