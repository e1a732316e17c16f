/*
 * Opens the photo details screen for the tapped album row and waits for a result under request
 * code 200. It passes the album's image count and path, plus the add-one flag and upload count
 * copied from this activity's own intent.
 */
package com.midatra.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.util.AppManager;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoListActivity activity;

	BucketItemClickListener(PhotoListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the header row
		if (position >= 1) {
			Intent intent = new Intent(activity, PhotoDetailsActivity.class);
			// Row n maps to buckets entry n-1, and the count is sent as a String, so an album of
			// 12 images sends "12".
			intent.putExtra("num", new StringBuilder().append(
					activity.buckets.get(position - 1).getImages()
							.size()).toString());
			intent.putExtra("path",
					activity.buckets.get(position - 1).getPath());
			intent.putExtra("isAddOne", activity.getIntent()
					.getBooleanExtra("isAddOne", false));
			// When the launching intent carries no uploadCont, the value 8 is passed on.
			intent.putExtra("uploadCont", activity.getIntent().getIntExtra(
					"uploadCont", 8));
			AppManager.getInstance().startActivityForResult(activity, intent,
					200);
		}
	}
}
