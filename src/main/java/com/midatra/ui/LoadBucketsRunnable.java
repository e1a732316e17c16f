/*
 * Loads the sorted album list and shows it in the photo list, hiding the empty view. When the
 * loader returns null it shows the no-SD-card toast instead.
 */
package com.midatra.ui;

import android.view.View;

import com.midatra.adapter.BucketAdapter;
import com.midatra.bean.Bucket;
import com.midatra.util.BucketLoader;
import com.midatra.util.ToastUtils;

import java.util.List;

class LoadBucketsRunnable implements Runnable {

	final PhotoListActivity activity;

	LoadBucketsRunnable(PhotoListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final List<Bucket> buckets = BucketLoader.loadSortedBuckets(activity);
		if (null == buckets)
			ToastUtils.showToast(activity, "无SD卡,获取本地图片失败");
		else {
			// Clears and then refills the activity's shared list, so the adapter and the item
			// click listener read the same buckets.
			activity.buckets.clear();
			activity.buckets.addAll(buckets);
			activity.adapter = new BucketAdapter(activity, activity.buckets);
			activity.listView.setAdapter(activity.adapter);
			System.out.println("getView---OK4");
			activity.emptyView.setVisibility(View.GONE);
			System.out.println("getView---OK3");
		}
	}
}
