/*
 * Supplies a pager with a fixed list of post list fragments and gives each one arguments for its
 * tab. Each fragment gets a type chosen by its position, plus the activity's class id and parent
 * class id. Page titles come from activity.tabTitles.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.midatra.fragment.PostListFragment;

import java.util.List;

class PostPagerAdapter extends FragmentStatePagerAdapter {

	final PostPageActivity activity;
	List<PostListFragment> fragments;
	FragmentManager fragmentManager;

	public PostPagerAdapter(PostPageActivity activity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.activity = activity;
	}

	/**
	 * getCount and getItem read fragments, and only this constructor sets it.
	 */
	public PostPagerAdapter(PostPageActivity activity,
			FragmentManager fragmentManager, List fragments) {
		this(activity, fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		PostListFragment ret = fragments.get(position);
		Bundle bundle = new Bundle();
		// Position 0 gets type "1", position 1 gets "2", and every later position gets "3", so a
		// fourth tab at position 3 also gets "3".
		if (position == 0) {
			bundle.putString("type", "1");
		} else if (position == 1) {
			bundle.putString("type", "2");
		} else {
			bundle.putString("type", "3");
		}
		bundle.putString("classz", activity.classId);
		bundle.putString("bclass", activity.parentClassId);
		ret.setArguments(bundle);
		return ret;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside tabTitles even when there are more pages than titles.
		return activity.tabTitles[position % activity.tabTitles.length];
	}

}
