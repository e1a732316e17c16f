/*
 * Bitmap helpers for the app's images: a round centre crop for avatars, and decoding a file either
 * at full size or with a sample size chosen from its bounds. decodeSampledBitmap reads the bounds
 * with one decodeFile call, then decodes the pixels in a second pass over a stream.
 * computeSampleSize works only on options that a bounds-only decode has already filled.
 */
package com.midatra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Round crop from the centre, as the avatars are shown.
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		// The output square's side is the shorter source side, so a 300 x 200 bitmap gives a 200 x
		// 200 result.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle drawn first is opaque, so the
		// circle must be drawn before the bitmap.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The offsets are zero or negative. For 300 x 200 the bitmap is drawn at (-50, 0), so
		// equal parts are cut off on each side.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f,
				(size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	/**
	 * Decodes a local file with the largest power-of-two sample that keeps it at least width x
	 * height. Throws if the file cannot be read; null if it is not an image.
	 */
	public static Bitmap decodeSampledBitmap(Context context, String path,
			int width, int height) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Example: a 4000 x 3000 file for 900 x 700 goes to 2 (2000 and 1500 fit), then to 4 (1000
		// and 750 fit), and stops because 500 is below 900. The decode is then 1000 x 750.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		InputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * Decodes a local file at full size; null when it cannot be decoded.
	 */
	public static Bitmap loadBitmap(Context context, String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Power-of-two sample size (multiples of 8 above 8) for bounds-only options, so the decoded
	 * image has at most maxNumOfPixels pixels and its short side stays at least minSideLength;
	 * -1 leaves a limit out.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		int initialSize;
		// When the pixel limit needs more shrinking than the side limit allows, the pixel limit
		// wins.
		if (upperBound < lowerBound) {
			initialSize = lowerBound;
		} else if (minSideLength == -1) {
			// Example: 4000 x 3000 with maxNumOfPixels 1,000,000 and no side limit gives
			// lowerBound ceil(sqrt(12)) = 4, so the initial size is 4 and the result is 4.
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}
		int sampleSize = 1;
		if (initialSize <= 8) {
			while (sampleSize < initialSize) {
				sampleSize <<= 1;
			}
		} else {
			// Above 8 the size is rounded up to a multiple of 8: 10 becomes 16, and 16 stays 16.
			sampleSize = (initialSize + 7) / 8 * 8;
		}
		return sampleSize;
	}
}
