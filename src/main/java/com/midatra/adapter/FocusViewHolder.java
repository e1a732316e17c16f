/*
 * Holds a banner row's image and title views so that recycled rows skip findViewById.
 */
package com.midatra.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FocusViewHolder {
	ImageView image;
	TextView title;
	final FocusAdapter adapter;

	FocusViewHolder(FocusAdapter adapter) {
		this.adapter = adapter;
	}
}
