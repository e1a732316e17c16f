package com.midatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewScall extends ListView {

	public ListViewScall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
