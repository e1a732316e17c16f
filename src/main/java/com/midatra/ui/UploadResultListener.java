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
	public void onResult(int code, String info) {
		owner.editActivity.loadingDialog.dismiss();
		// A non-null info is read as JSON, and its filename is stored before message 202 carries
		// picturePath to imageHandler.
		if (info != null) {
			// The messages go to imageHandler's own looper; this thread's looper is quit at once
			// so the upload thread ends.
			Looper.prepare();
			owner.editActivity.tempPath = BeanParser.getJsonStringOrNull(info,
					"filename");
			owner.editActivity.imageHandler.obtainMessage(
					202, owner.editActivity.picturePath).sendToTarget();
			Looper.myLooper().quit();
		} else {
			Looper.prepare();
			owner.editActivity.imageHandler.obtainMessage(203)
					.sendToTarget();
			Looper.myLooper().quit();
		}

	}
}
