/*
 * Launches the system camera and crop activities for results. openCamera records the target file
 * in cameraUri so that the handler for request 2 can find the photo. cropImage then replaces the
 * image at the URI it is given.
 */
package com.midatra.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CameraUtil {
	/**
	 * The file the camera writes to (MyApplication.tempImagePath); set by openCamera and read back
	 * on request 2.
	 */
	public static Uri cameraUri;

	/**
	 * Takes a picture into cameraUri; the result comes back as request 2.
	 */
	public static void openCamera(Activity activity) {
		File file = new File(MyApplication.tempImagePath);
		// The camera writes to this path but does not create its folder, so the folder is made
		// first; mkdirs does nothing if the folder already exists.
		file.getParentFile().mkdirs();
		cameraUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * Crops uri to outputX x outputY and writes the result back to uri, so callers read the crop
	 * from the same path. fromCamera is true on the camera path and false on the album path; the
	 * crop is the same for both.
	 */
	public static void cropImage(Activity activity, Uri uri, int outputX,
			int outputY, int requestCode, boolean fromCamera) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// The aspect ratio is the output size itself, so 200 x 200 asks for a square and 400 x 300
		// asks for 4:3.
		intent.putExtra("aspectX", outputX);
		intent.putExtra("aspectY", outputY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, requestCode);
	}
}
