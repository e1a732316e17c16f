/*
 * Applies a category chosen in the post screen's class list. It stores the item's id as
 * selectedClassId, highlights the chosen row, closes the category popup if it is showing, and
 * writes the item's title on the category button.
 */
package com.midatra.ui;

import com.midatra.adapter.ArticleClassListener;

class DrysalteryClassSelectListener implements ArticleClassListener {
	final DrysalteryPostActivity drysalteryPostActivity;

	DrysalteryClassSelectListener(
			DrysalteryPostActivity drysalteryPostActivity) {
		this.drysalteryPostActivity = drysalteryPostActivity;
	}

	@Override
	public void onSelected(int position) {
		drysalteryPostActivity.selectedClassId = drysalteryPostActivity.classItems.get(position).getId();
		drysalteryPostActivity.classAdapter.setSelectedIndex(position);
		if (drysalteryPostActivity.categoryPopup != null && drysalteryPostActivity.categoryPopup.isShowing()) {
			drysalteryPostActivity.categoryPopup.dismiss();
		}
		drysalteryPostActivity.categoryButton.setText(drysalteryPostActivity.classItems.get(position).getTitle());
	}
	
}
