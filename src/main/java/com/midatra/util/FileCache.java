/*
 * Keeps string and JSON values as files in a cache directory, with one shared instance per
 * directory and process. Every getInstance overload leads to the File version, which looks up or
 * creates the instance in a static map. SizeLimitedFileCache handles file naming, size and count
 * tracking, and removal. Stored strings carry an ExpiryHeader, which getString checks and strips.
 */
package com.midatra.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FileCache {

	private static Map<String, FileCache> instances = new HashMap<String, FileCache>();
	
	private SizeLimitedFileCache diskCache;
	private  static Context appContext;
	
	private FileCache(File cacheDir, long maxSize, int maxCount) {
		// A missing directory is created here, and the constructor throws if that fails, so no
		// instance exists without its directory.
		if (!cacheDir.exists()) {
			boolean result = cacheDir.mkdirs();
			if (!result) {
				throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
			}
		}
		diskCache = new SizeLimitedFileCache(this, cacheDir, maxSize, maxCount);
	}
	
	public static FileCache getInstance(Context context) {
		// This overload also stores the context in a static field, replacing any earlier one.
		appContext = context;
		return getInstance(context, "ACache");
	}

	public static FileCache getInstance(Context context, String cacheName) {
		File file = new File(context.getCacheDir(), cacheName);
		// Defaults to a folder under the app cache dir with a 50,000,000 byte limit and a count
		// limit of Integer.MAX_VALUE.
		return getInstance(file, 50 * 1000000, Integer.MAX_VALUE);
	}
	
	public static FileCache getInstance(File cacheDir, long maxSize, int maxCount) {
		// Keys join the absolute path with the process tag, for example ".../cache/ACache_1234",
		// so each process keeps its own instance.
		FileCache manager = instances.get(cacheDir.getAbsoluteFile() + processTag());
		if (manager == null) {
			manager = new FileCache(cacheDir, maxSize, maxCount);
			instances.put(cacheDir.getAbsolutePath() + processTag(), manager);
		}
		return manager;
	}
	
	private static String processTag() {
		return "_" + android.os.Process.myPid();
	}
	
	/**
	 * 获取缓存字符串，如果没有则返回null
	 */
	public String getString(String key) {
		// Returns null when the file is absent, on a read error, or when ExpiryHeader reports the
		// content expired. Lines are joined without separators.
		File file = diskCache.fileForKey(key);
        if (!file.exists()) {
        	return null;
        }
        BufferedReader bfr = null;
        String line = null, str = "";
        boolean removeFlag = false;
        try {
        	bfr = new BufferedReader(new FileReader(file));
	        while ((line = bfr.readLine()) != null) {
	        	str += line;
	        }
	        // Expired content is not returned, and its file is removed in finally once the reader
	        // is closed.
	        if (!ExpiryHeader.isExpiredString(str)) {
	        	str = ExpiryHeader.stripHeader(str);
	        } else {
	        	str = null;
	        	removeFlag = true;
	        }
        } catch (IOException e) {
        	e.printStackTrace();
        	str = null;
        } finally {
        	if (null != bfr) {
        		try {
        			bfr.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	if (removeFlag) {
        		remove(key);
        	}
        }
        return str;
	}
	
	/**
	 * 保存 key-value
	 */
	public void putString(String key, String value) {
		// A rewrite first drops the old file, so its size and count are not added twice.
		remove(key);
		File file = diskCache.fileForKey(key);
        BufferedWriter bfw = null;
        try {
        	bfw = new BufferedWriter(new FileWriter(file), 1024);
			bfw.write(value);
        } catch (IOException e) {
        	e.printStackTrace();
		} finally {
			if (null != bfw) {
				try {
					bfw.flush();
					bfw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// addFile runs in finally, so the file goes to the size tracking after every write
			// attempt.
			diskCache.addFile(file);
        }
	}

	public JSONObject getJSONObject(String key) {
		JSONObject obj = null;
		// A missing, expired or unparsable value gives null, because the JSONObject failure is
		// caught.
		String str = getString(key);
		try {
			obj = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public boolean remove(String key) {
		return diskCache.remove(key);
	}
}
