/*
 * One-method callback that receives a new position as an int.
 */
package com.midatra.adapter;

public interface OnPositionChangedListener {
	abstract void onPositionChanged(int position);
}
