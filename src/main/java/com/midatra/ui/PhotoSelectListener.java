/*
 * Keeps the selected paths in step with the check toggles, capped at activity.uploadCount.
 * selectedMap stops the same path from being added to selectedList twice.
 */
package com.midatra.ui;

import android.widget.ToggleButton;

import com.midatra.adapter.ImageCheckListener;
import com.midatra.util.ToastUtils;

class PhotoSelectListener implements ImageCheckListener {

	final PhotoDetailsActivity activity;

	PhotoSelectListener(PhotoDetailsActivity activity) {
		this.activity = activity;
	}

	public void onCheckChanged(ToggleButton toggleButton, int position,
			String path, boolean checked) {
		// At the cap the button is unchecked and removeSelected is tried, and the toast shows only
		// when that call returns false.
		if (activity.selectedList.size() >= activity.uploadCount) {
			toggleButton.setChecked(false);
			if (!activity.removeSelected(path)) {
				ToastUtils.showToast(activity.getApplicationContext(), "不能超过"
						+ 8 + "张");
			}
		} else {
			if (checked) {
				if (!activity.selectedMap.containsKey(path)) {
					activity.selectedMap.put(path, path);
					activity.selectedList.add(path);
				}
			} else {
				activity.removeSelected(path);
			}
		}
	}
}
