package com.midatra.ui;

import com.midatra.adapter.OnItemSelectListener;

class FollowClickListener implements OnItemSelectListener {
	final MyShareCrice_Activity activity;

	FollowClickListener(MyShareCrice_Activity activity) {
		this.activity = activity;
	}

	/**
	 * position indexes users directly, with no header offset subtracted. Only relation "0" (not
	 * followed) follows; any other state, null included, unfollows.
	 */
	@Override
	public void onItemSelected(int position) {
		// "1" (followed) and "2" (mutual) mean already followed, so the click unfollows
		if (!"0".equals(activity.users.get(position).getUser().getRelation()))
			activity.setUserFollow(activity.users.get(position).getUser()
					.getId(), false);
		
		else
			activity.setUserFollow(activity.users.get(position).getUser()
					.getId(), true);
	}

}
