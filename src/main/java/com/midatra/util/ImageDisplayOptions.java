/*
 * Builds Universal Image Loader options that cache in memory and on disk, follow EXIF orientation
 * and decode to RGB_565.
 */
package com.midatra.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageDisplayOptions {
	
	public static DisplayImageOptions buildDisplayOptions(int displayImageOnLoading, int displayImageOnFail){
		// A positive loading id also sets the failure image, which falls back to the loading id
		// when displayImageOnFail is 0; for example, (5, 0) shows resource 5 in both cases. A
		// loading id of 0 or less sets neither image.
		if(displayImageOnLoading > 0){
			return new DisplayImageOptions.Builder()
			.cacheOnDisc(true)
			.considerExifParams(true)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(displayImageOnLoading)
			.showImageOnFail(displayImageOnFail != 0 ? displayImageOnFail : displayImageOnLoading)
			.build();
		}else{
			return new DisplayImageOptions.Builder()
			.cacheOnDisc(true)
			.considerExifParams(true)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}
		
		
	}
}
