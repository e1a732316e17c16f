/*
 * Keeps bitmaps as files in one directory, naming each file from its URL-encoded key. The files
 * are tracked in an access-ordered map whose first entry is the least recently used. put
 * compresses a bitmap to a file, records it, then trims. get and contains also record files
 * already on disk that the map does not yet hold, so files written earlier are taken in on first
 * lookup. entryCount and totalSize follow the map and change only in recordEntry and trimToSize.
 */
package com.midatra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDiskCache {

	private static final FilenameFilter CACHE_FILTER = new CacheFileFilter();

	/**
	 * 存放图片的文件缓存目录
	 */
	private final File directory;

	/**
	 * 为了维护file的详细信息
	 */
	private final Map<String, String> entries;

	private int entryCount = 0;
	private int totalSize = 0;
	/**
	 * Trimming starts once more than 64 entries or more than maxSize bytes are recorded.
	 */
	private final int maxEntries = 64;
	/**
	 * The constructor always overwrites this with the caller's limit.
	 */
	private long maxSize = 5242880; // 5MB

	private final int bufferSize = 4 * 1024; // 4KB

	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int quality = 70;

	private BitmapDiskCache(File directory, long maxSize) {
		// With accessOrder set to true, each get or put moves a key to the end, so iteration
		// starts at the least recently used entry. get and put also lock on this wrapped map.
		this.entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, .75f, true));
		this.directory = directory;
		this.maxSize = maxSize;
	}

	/**
	 * mkdir creates only the last directory level. The result is null when the path is not a
	 * writable directory, so callers must check it.
	 */
	public static BitmapDiskCache open(Context context, File file, long maxSize) {

		if (!file.exists()) {
			file.mkdir();
		}
		if (file.isDirectory() && file.canWrite()) {
			return new BitmapDiskCache(file, maxSize);
		}

		return null;
	}

	public static File getCacheFile(Context context, String url) {
		// url is used as a plain name under the app cache directory; for example, "citylife" gives
		// <cacheDir>/citylife.
		String path = context.getCacheDir().getPath() + File.separator + url;
		return new File(path);
	}

	public static String buildCachePath(File directory, String key) {
		String path = null;
		try {
			path = directory.getAbsolutePath() + File.separator + "cache_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return path;
	}

	private void trimToSize() {
		int i = 0;
		// At most four evictions per call, so one trim can leave the cache above its limits until
		// the next put.
		while (i++ < 4) { // 最多做4次删除工作
			if (entryCount <= maxEntries && totalSize <= maxSize) {
				return;
			}

			// The first entry in access order is the least recently used one.
			Map.Entry<String, String> toEvict = entries.entrySet().iterator().next();
			File file = new File(toEvict.getValue());
			// The length is read before the delete, because a deleted file reports 0.
			long fileLength = file.length();
			entries.remove(toEvict.getKey());
			file.delete();
			entryCount = entries.size();
			totalSize -= fileLength;
		}
	}

	private void recordEntry(String key, String value) {
		entries.put(key, value);
		entryCount = entries.size();
		// The file's current length is added to the total; a missing file adds 0.
		totalSize += new File(value).length();
	}

	/** 写入文件 */
	private boolean writeBitmap(Bitmap bitmap, String fileName) throws IOException {
		// JPEG at quality 70; a false result from compress makes put record nothing and delete the file.
		OutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(fileName), bufferSize);
			return bitmap.compress(compressFormat, quality, os);
		} finally {
			// Closing flushes the buffer, and it runs even when compress throws.
			if (os != null) {
				os.close();
			}
		}
	}

	/*
	 * 从磁盘缓存中取数据
	 */
	public Bitmap get(String key) {
		synchronized (entries) {
			// An OutOfMemoryError while decoding is swallowed and returns null, just like a miss.
			try {
				String value = entries.get(key);
				if (value != null) {
					// A recorded key is decoded from its stored path with no existence check;
					// decodeFile returns null if the file is gone.
					return BitmapFactory.decodeFile(value);
				} else {
					String path = buildCachePath(directory, key);
					File file = new File(path);
					if (file.exists()) {
						recordEntry(key, path);
						return BitmapFactory.decodeFile(path);
					}

				}
			} catch (OutOfMemoryError e) {
			}
			return null;
		}

	}

	/**
	 * 将Bitmap保存到文件
	 * 
	 * @param key
	 * @param bitmap
	 */
	public void put(String key, Bitmap bitmap) {
		synchronized (entries) {
			// Recorded keys are never rewritten, so a second put for the same key keeps the first
			// image.
			if (entries.get(key) == null) {
				try {
					String fileName = buildCachePath(directory, key);

					if (writeBitmap(bitmap, fileName)) {
						recordEntry(key, fileName); // 记录entry
						trimToSize();
					} else {
						new File(fileName).delete();
					}
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
					// FileNotFoundException is caught above and does nothing. Any other
					// IOException, such as one from close, deletes the partial file.
					new File(buildCachePath(directory, key)).delete();
				}
			}

		}

	}

	/**
	 * Not locked on entries, unlike get and put. A file found on disk is also recorded, so a later
	 * get finds it in the map.
	 */
	public boolean contains(String key) {
		boolean contains = false;
		if (entries.containsKey(key)) {
			contains = true;
		} else {
			String path = buildCachePath(directory, key);
			File file = new File(path);
			if (file.exists()) {
				contains = true;
				recordEntry(key, path);
			}
		}
		return contains;
	}

}
