/*
 * View references for one group row, stored as the row's tag so recycled rows skip findViewById.
 */
package com.midatra.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatra.view.BabyGridView;

class ClassGroupHolder {
	TextView titleView;
	ImageView arrowView;
	ImageView classIconView;
	BabyGridView gridView;
	RelativeLayout expandLayout;
	RelativeLayout clickLayout;
}
