/*
 * Click handler for an article's delete button that passes its fixed row position to the adapter's
 * delete listener; the listener is read at click time, so one set after binding still receives it.
 */
package com.midatra.adapter;

import android.view.View;

class ArticleDeleteClickListener implements View.OnClickListener {
	
	final ArticleAdapter adapter;
	private final int position;
	
	ArticleDeleteClickListener(ArticleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onDelete(position);
		}
	}
}
