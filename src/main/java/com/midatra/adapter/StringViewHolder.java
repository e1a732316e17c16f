/*
 * Caches a row's text view for StringListAdapter between binds.
 */
package com.midatra.adapter;

import android.widget.TextView;

class StringViewHolder {
	TextView textView;
	final StringListAdapter adapter;

	StringViewHolder(StringListAdapter adapter) {
		this.adapter = adapter;
	}
}
