package com.midatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullRefleshScrollView extends ScrollView {

	public PullRefleshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentLayout(View content) {
	}

	public void setScrollViewCallBack(ScrollCallback callback) {
	}

	public void initScroll() {
	}
}
