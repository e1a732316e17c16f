package com.midatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BabyGridView extends GridView {

	public BabyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
