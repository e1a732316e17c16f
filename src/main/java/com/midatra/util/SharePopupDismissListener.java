/*
 * Resets the counter on dismissal so that showSharePopup can build a new popup.
 */
package com.midatra.util;

import android.widget.PopupWindow;

class SharePopupDismissListener implements PopupWindow.OnDismissListener {
	
	@Override
	public void onDismiss() {
		SharePopupMenu.showCount = 0;
	}
}
