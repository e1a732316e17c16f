/*
 * LRU cache from URL to soft-referenced bitmaps; without a sizeOf override, each entry counts as
 * one toward maxSize.
 */
package com.midatra.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class MemoryCache extends LruCache<String, SoftReference<Bitmap>> {
	final ImageLoader2 owner;

	MemoryCache(ImageLoader2 owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}
}
