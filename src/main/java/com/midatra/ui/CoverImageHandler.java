/*
 * Applies a chosen cover picture to the Mine screen on the thread whose Looper this handler was
 * created on. The no-argument Handler constructor binds to the current thread's Looper. Message
 * codes other than 1 are ignored.
 */
package com.midatra.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.midatra.util.BitmapUtil;
import com.midatra.util.PreferenceStore;

class CoverImageHandler extends Handler {
	final Mine activity;

	CoverImageHandler(Mine activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// what 1 carries a picture path in obj. The path is saved even when the bitmap fails to
		// load.
		case 1:
			// obj must be non-null. Its toString text is taken as the path.
			String picpath = msg.obj.toString();
			PreferenceStore.getInstance().putString("minefilename", picpath);
			Bitmap bitmap;
			if ((bitmap = BitmapUtil.loadBitmap(activity, picpath)) != null) {
				activity.setCoverImage(bitmap);
			}
			break;
		}
	}
}
