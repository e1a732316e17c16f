package com.midatra.ui;

import com.midatra.adapter.OnItemSelectListener;
import com.midatra.bean.GetGroupUsersBean;

class FollowClickListener implements OnItemSelectListener {
	final MyShareCrice_Activity activity;

	FollowClickListener(MyShareCrice_Activity activity) {
		this.activity = activity;
	}

	/**
	 * position indexes users directly, with no header offset subtracted. Any state other than "1",
	 * null included, follows.
	 */
	@Override
	public void onItemSelected(int position) {
		// "1" means already followed, so the click unfollows
		if ("1".equals(((GetGroupUsersBean) activity.users.get(position)).getUser().getFollowState()))
			activity.setUserFollow(((GetGroupUsersBean) activity.users.get(position)).getUser()
					.getUid(), false);
		
		else
			activity.setUserFollow(((GetGroupUsersBean) activity.users.get(position)).getUser()
					.getUid(), true);
	}

}
