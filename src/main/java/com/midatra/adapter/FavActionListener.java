/*
 * Receives the position of the favourite whose cancel button was tapped.
 */
package com.midatra.adapter;

public interface FavActionListener {
	void onActionClick(int position);
}
