/*
 * Holds the cover, name and count views of one bucket row, plus the adapter that created it.
 */
package com.midatra.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketHolder {
	final BucketAdapter owner;

	BucketHolder(BucketAdapter adapter) {
		this.owner = adapter;
	}

	ImageView cover;
	TextView name;
	TextView count;
}
