package com.midatra.util;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Base of the app's image-load listeners; subclasses override onLoadingComplete and call super.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
}
