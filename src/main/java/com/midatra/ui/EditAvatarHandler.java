/*
 * Main-thread handler for the profile editor's avatar. Message 1 carries a new picture path; the
 * handler stores it on the activity and uploads it with the saved token while a loading dialog
 * shows. Message 202 shows the uploaded picture, and 203 shows a network error.
 */
package com.midatra.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.midatra.util.ApiUrls;
import com.midatra.util.BitmapUtil;
import com.midatra.util.FileUploader;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class EditAvatarHandler extends Handler {
	final EditActivity editActivity;

	EditAvatarHandler(EditActivity editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// picture taken: upload it as the avatar
		case 1:
			editActivity.picturePath = msg.obj.toString();
			editActivity.loadingDialog.show();
			editActivity.loadingDialog.setMessage("上传中");
			Map<String, Object> params = new HashMap<String, Object>();
			// The token is read from PreferenceStore and sent as the tokenid field; the file
			// itself goes up as the "head" part.
			params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
			// The uploader is a shared instance, so its result listener is set again, bound to
			// this handler, before each upload.
			FileUploader.getInstance().setResultListener(
					new UploadResultListener(this));
			FileUploader.getInstance().upload(editActivity.picturePath, "head",
					ApiUrls.uploadHeadUrl, params);
			break;
		// show the uploaded avatar
		case 202:
			String filePath = msg.obj.toString();
			if (filePath != null && !"".equals(filePath)) {
				Bitmap bitmap;
				try {
					// Decodes the local picturePath saved in case 1, sampled to about 100 by 100
					// pixels, rather than the path carried in this message.
					bitmap = BitmapUtil.decodeSampledBitmap(editActivity,
							editActivity.picturePath, 100, 100);
					bitmap = BitmapUtil.processBitmap(bitmap);
					editActivity.avatarImage.setImageBitmap(bitmap);
					editActivity.sendBroadcast(new Intent(
							"com.hizher.updatepic").putExtra("isUpdatePic",
									editActivity.tempPath));
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			break;
		case 203:
			ToastUtils
					.showNetworkError(editActivity);
			break;
		}

	}

}
