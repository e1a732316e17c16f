/*
 * Keeps the thumbnail and toggle views of one grid cell, with a reference to the owning adapter.
 */
package com.midatra.adapter;

import android.widget.ImageView;
import android.widget.ToggleButton;

class ImageGridHolder {
	final ImageGridAdapter owner;

	ImageGridHolder(ImageGridAdapter adapter) {
		this.owner = adapter;
	}

	public ToggleButton checkBox;
	public ImageView thumbnail;
}
