package com.midatra.ui;

import android.os.Looper;

import com.midatra.util.BeanParser;
import com.midatra.util.ResultListener;

class UploadResultListener implements ResultListener {
	final EditAvatarHandler owner; 

	UploadResultListener(EditAvatarHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int code, String info) {
		owner.editActivity.loadingDialog.dismiss();
		// A non-null info is read as JSON, and its filename is stored before message 202 carries
		// picturePath to imageHandler.
		if (info != null) {
			// Looper.prepare throws if this thread already has a Looper, and Looper.loop blocks
			// this thread until it quits.
			Looper.prepare();
			owner.editActivity.tempPath = BeanParser.getJsonStringOrNull(info,
					"filename");
			owner.editActivity.imageHandler.obtainMessage(
					202, owner.editActivity.picturePath).sendToTarget();
			Looper.loop();
		} else {
			Looper.prepare();
			owner.editActivity.imageHandler.obtainMessage(203)
					.sendToTarget();
			Looper.loop();
		}

	}
}
