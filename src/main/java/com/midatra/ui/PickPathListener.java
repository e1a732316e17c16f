/*
 * Saves the chosen image path under "picpath" in the preference store, then finishes with result
 * code 201 for the caller to read.
 */
package com.midatra.ui;

import com.midatra.adapter.ImageSelectListener;
import com.midatra.util.PreferenceStore;

class PickPathListener implements ImageSelectListener {

	final PhotoDetailsActivity activity;

	PickPathListener(PhotoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPathSelected(String path) {
		PreferenceStore.getInstanceWithContext(activity).putString("picpath", path);
		activity.setResult(201);
		activity.finish();
	}
}
