/*
 * Feeds the circle screen's view pager. Each page is taken from the supplied fragment list and
 * given a fresh argument bundle built from the activity's isSelf, uid and the position. Page
 * titles come from the activity's tabTitles. The page count is read from the activity's own
 * fragments list rather than the list passed in, so the two are expected to be the same length.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.midatra.fragment.AttentionOrFansFragment;
import com.midatra.fragment.ShareListFragment;

import java.util.List;

/**
 * Page 0 is a ShareListFragment; every other page is cast to AttentionOrFansFragment.
 */
class CirclePagerAdapter extends FragmentStatePagerAdapter {
	final CircleActivity circleActivity;
	FragmentManager fragmentManager;
	List<Fragment> fragments;

	public CirclePagerAdapter(CircleActivity circleActivity,
			FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.circleActivity = circleActivity;
		this.fragmentManager = fm;
		fragments = fragmentList;
	}

	public CirclePagerAdapter(CircleActivity circleActivity, FragmentManager fm) {
		super(fm);
		this.circleActivity = circleActivity;
		this.fragmentManager = fm;
	}

	@Override
	public int getCount() {
		return circleActivity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment;
		if (position == 0) {
			fragment = (ShareListFragment) fragments.get(position);
		} else {
			fragment = (AttentionOrFansFragment) fragments.get(position);
		}
		Bundle bundle = new Bundle();
		// Every page gets uid for someone else's circle. Page 1 gets type "2"; the rest get type
		// "3".
		if (!circleActivity.isSelf) {
			bundle.putString("uid", circleActivity.uid);
		}
		if (position == 1) {
			bundle.putString("type", "2");
		} else {
			bundle.putString("type", "3");
		}
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps positions past the end of the title array; with 3 titles, position 4
		// shows tabTitles[1].
		return circleActivity.tabTitles[position % circleActivity.tabTitles.length];
	}

	/**
	 * Left empty, so the superclass's removal of the page fragment never runs here.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

}
