/*
 * ActionPopup calls one of these methods after dismissing itself.
 */
package com.midatra.view;

/**
 * The choices of an {@link ActionPopup}.
 */
public interface PhotoActionListener {
	void openAlbum();

	void openCamera();
}
