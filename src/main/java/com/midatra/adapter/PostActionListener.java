/*
 * Receives like and collect taps with the row position and the post id.
 */
package com.midatra.adapter;

public interface PostActionListener {
	void onLike(int position, String id);

	void onCollect(int position, String id);
}
