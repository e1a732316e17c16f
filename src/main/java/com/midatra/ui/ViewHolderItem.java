/*
 * Caches one TextView per InterestAdapter row, along with its owning adapter.
 */
package com.midatra.ui;

import android.widget.TextView;

class ViewHolderItem {
	final InterestAdapter owner;
	TextView textView;
	
	ViewHolderItem(InterestAdapter owner){
		this.owner = owner;
	}
}
