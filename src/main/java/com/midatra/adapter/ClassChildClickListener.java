/*
 * Handles a tap on a child cell inside one category group and opens a page for it. It acts only
 * when CommonUtils.checkLogin returns false. Groups whose appview is 1 open PostPageActivity and
 * the rest open OtherActivity. Both receive the child title as "title", the group id as "bclass"
 * and the child id as "classz".
 */
package com.midatra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.ui.OtherActivity;
import com.midatra.ui.PostPageActivity;
import com.midatra.util.AnalyticsHelper;
import com.midatra.util.AppManager;
import com.midatra.util.CommonUtils;

class ClassChildClickListener implements AdapterView.OnItemClickListener {
	final ClassGroupAdapter adapter;
	/**
	 * The group position is fixed when the listener is created; the child comes from the tapped
	 * grid position.
	 */
	private final int position;

	ClassChildClickListener(ClassGroupAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {

		if (!CommonUtils.checkLogin(adapter.context, "4"))
			if (1 == adapter.items.get(position).getAppview()) {

				// The adapter's context is cast to Activity, so the adapter must be built with an
				// Activity context, or the tap throws ClassCastException.
				AppManager
						.getInstance()
						.startActivity(
								(Activity) adapter.context,
								new Intent(adapter.context, PostPageActivity.class)
										.putExtra(
												"title",
												adapter.items.get(position).getChildren()
														.get(childPosition).getTitle())
										.putExtra("bclass",
												adapter.items.get(position).getId())
										.putExtra(
												"classz",
												adapter.items.get(position).getChildren()
														.get(childPosition).getId()));
			} else {

				// Only the OtherActivity path logs an event: event_004 for group id "2" and
				// event_005 for any other id.
				if ("2".equals(adapter.items.get(position).getId()))
					AnalyticsHelper.sendEvent(adapter.context,
							"event_004");
				else
					AnalyticsHelper.sendEvent(adapter.context,
							"event_005");

				AppManager
						.getInstance()
						.startActivity(
								(Activity) adapter.context,
								new Intent(adapter.context, OtherActivity.class)
										.putExtra(
												"title",
												adapter.items.get(position).getChildren()
														.get(childPosition).getTitle())
										.putExtra("bclass",
												adapter.items.get(position).getId())
										.putExtra(
												"classz",
												adapter.items.get(position).getChildren()
														.get(childPosition).getId()));
			}
	}
}
