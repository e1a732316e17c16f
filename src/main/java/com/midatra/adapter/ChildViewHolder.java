/*
 * Caches a grid cell's text view and its inflated text size in pixels.
 */
package com.midatra.adapter;

import android.widget.TextView;

class ChildViewHolder {
	TextView textView;
	float textSize;
}
