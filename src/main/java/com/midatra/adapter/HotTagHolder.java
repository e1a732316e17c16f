/*
 * Caches a hot tag cell's text view and its inflated text size in pixels.
 */
package com.midatra.adapter;

import android.widget.TextView;

class HotTagHolder {
	TextView textView;
	float textSize;
}
