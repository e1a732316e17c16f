/*
 * Callback receiving the path of the image tapped in single-select mode.
 */
package com.midatra.adapter;

public interface ImageSelectListener {
	void onPathSelected(String path); // 单图片选择
}
