/*
 * Hosts search results: it reads the keyword and tid extras, puts the keyword into a bundle under
 * "key", and shows either the follow/fans fragment or the circle results fragment in the frame
 * layout with a fade.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.midatra.R;
import com.midatra.fragment.FollowOrFansFragment;
import com.midatra.fragment.SearchResultCircleFragment;

public class SearchResultCircleActivity extends BaseActivity  {
	
	private String tid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		if (getIntent().hasExtra("tid")) {
			bundle.putString("key", getIntent().getStringExtra("key"));
			tid = getIntent().getStringExtra("tid");
			// Only tid "1" picks the user list; "2" or any other value picks circle results.
			if ("1".equals(tid)) {
				fragment = new FollowOrFansFragment();
			} else {
				fragment = new SearchResultCircleFragment();
			}
		}
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_searchresult_framelayout, fragment, "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

	}

}
