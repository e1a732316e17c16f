/*
 * View references for one name row, stored as the row view's tag.
 */
package com.midatra.adapter;

import android.widget.TextView;

class ItemHolder {
	TextView letterView;
	TextView nameView;
	TextView extraView;
	TextView detailView;
}
