/*
 * Forwards a row click, with the position bound at creation, to the adapter's listener. The
 * listener is read at click time, so a click does nothing while none is set.
 */
package com.midatra.adapter;

import android.view.View;

class ArticleClassClickListener implements View.OnClickListener {
	final ArticleClassAdapter adapter;
	private final int position;

	ArticleClassClickListener(ArticleClassAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onSelected(position);
	}
}
