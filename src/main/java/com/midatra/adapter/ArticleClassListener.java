/*
 * Receives the position of the category row that was clicked.
 */
package com.midatra.adapter;

public interface ArticleClassListener {
	void onSelected(int position);
}
