/*
 * Builds the list of folders that hold JPEG images in the device media store. loadBuckets reads
 * each JPEG row's path, name, modified time and folder name, newest first, and groups the rows by
 * directory into Bucket objects kept in a Hashtable, so the list it returns has no set order.
 * loadSortedBuckets then sorts that list by each bucket's addtime, newest first, using
 * BucketComparator.
 */
package com.midatra.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.midatra.bean.Bucket;
import com.midatra.bean.Images;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class BucketLoader {
	
	/**
	 * 加载图片存储文件夹
	 */
	public static List<Bucket> loadBuckets(Context context) {
		
		List<Bucket> buckets = new ArrayList<Bucket>();
		
		String[] projection = { MediaStore.Images.Media.DATA,
		        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED,
		        MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		
		String selection = MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] selectionArgs = { "image/jpeg" };
		// The descending DATE_MODIFIED order matters later: the first image seen for a folder sets
		// its bucket's addtime, which is therefore the folder's newest modification time.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		        projection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		
		List<Images> images = new ArrayList<Images>();
		
		if (cursor != null) {
			int DATA_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			int DISPLAY_NAME_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
			int DATE_MODIFIED_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
			int BUCKET_DISPLAY_NAME_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			while (cursor.moveToNext()) {
				Images image = new Images();
				image.setData(cursor.getString(DATA_INDEX));
				image.setDisplayName(cursor.getString(DISPLAY_NAME_INDEX));
				image.setBucketDisplayName(cursor.getString(BUCKET_DISPLAY_NAME_INDEX));
				image.setDateModified(cursor.getLong(DATE_MODIFIED_INDEX));
				// Rows without a file path are dropped here because the grouping step needs the
				// path.
				if (!StringUtils.isNullOrEmpty(image.getData()))
					images.add(image);
			}
			cursor.close();
		}
		
		Hashtable<String, Bucket> table = new Hashtable<String, Bucket>();
		
		for (int i = 0; i < images.size(); i++) {
			Images image = images.get(i);
			// The grouping key is what substringBeforeLast leaves of the file path before the
			// display name, and images whose key is empty get no bucket.
			String path = StringUtils.substringBeforeLast(image.getData(), image.getDisplayName());
			Bucket bucket = table.get(path);
			if (null != bucket) {
				bucket.addImage(image);
			} else {
				if (!"".equals(path)) {
					bucket = new Bucket();
					bucket.setName(image.getBucketDisplayName());
					bucket.setAddtime(image.getDateModified());
					bucket.setPath(path);
					bucket.addImage(image);
					table.put(path, bucket);
				}
			}
		}
		
		for (Map.Entry<String, Bucket> entry : table.entrySet()) {
			buckets.add(entry.getValue());
		}
		
		return buckets;
	}
	
	/**
	 * 按添加时间排序
	 */
	public static List<Bucket> loadSortedBuckets(Context context) {
		List<Bucket> buckets = loadBuckets(context);
		
		Collections.sort(buckets, new BucketComparator());
		System.out.println("OK");
		return buckets;
	}
}
