/*
 * Grid that reports the height of all its rows instead of scrolling them.
 */
package com.midatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that does not scroll: it measures to the full height of its rows, for use inside a list
 * row or a scroll view.
 */
public class BabyGridView extends GridView {

	public BabyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a size this large lets every row count. The shift keeps the value within
		// the bits a MeasureSpec leaves for a size.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
