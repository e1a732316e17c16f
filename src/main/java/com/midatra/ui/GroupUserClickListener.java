/*
 * Opens a Mine profile for the tapped group member unless that row is the current user.
 */
package com.midatra.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.util.AppManager;

class GroupUserClickListener implements AdapterView.OnItemClickListener {
	final MyShareCrice_Activity activity;

	GroupUserClickListener(MyShareCrice_Activity activity) {
		this.activity = activity;
	}

	/**
	 * Positions count header rows, so the users index is position minus getHeaderViewsCount: with
	 * one header, position 3 reads users.get(2).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// own entry does not open a profile
		if (!activity.myUid.equals(activity.users.get(
				position - activity.listView.getHeaderViewsCount()).getUser()
				.getId())) {
			// Extras: mine=false, keyuid as the member's username, uid as their id.
			AppManager
					.getInstance()
					.startActivity(
							activity,
							new Intent(activity, Mine.class)
									.putExtra("mine", false)
									.putExtra(
											"keyuid",
											activity.users
													.get(position
															- activity.listView
																	.getHeaderViewsCount())
													.getUser().getUsername())
									.putExtra(
											"uid",
											activity.users
													.get(position
															- activity.listView
																	.getHeaderViewsCount())
													.getUser().getId()));
		}
	}

}
