/*
 * Writes ViewPager page changes back into CircleActivity's fields and views, and only
 * onPageSelected acts. tabTitles needs an entry for every page index, or the lookup throws.
 */
package com.midatra.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the title and currentTab on the shown tab. The group arrow (and its popup) belongs to the
 * first tab only.
 */
class CirclePageChangeListener implements ViewPager.OnPageChangeListener {
	final CircleActivity circleActivity;

	CirclePageChangeListener(CircleActivity circleActivity) {
		this.circleActivity = circleActivity;
	}

	@Override
	public void onPageSelected(int position) {
		circleActivity.currentTab = position;
		circleActivity.titleText.setText(circleActivity.tabTitles[position]);
		// INVISIBLE rather than GONE keeps the arrow's layout space on the other tabs.
		circleActivity.arrowImage.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
