package com.midatra.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TabPageIndicator extends HorizontalScrollView {

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(String normalColor, String selectedColor) {
	}

	public void setShowPic(boolean showPic) {
	}

	public void setViewPager(ViewPager viewPager) {
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
	}
}
