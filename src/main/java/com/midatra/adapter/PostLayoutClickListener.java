/*
 * Per-row click handler for a whole post item.
 */
package com.midatra.adapter;

import android.view.View;

import com.midatra.bean.HomePostBean;
import com.midatra.util.SharePopupMenu;

class PostLayoutClickListener implements View.OnClickListener {
	final PostListAdapter adapter;

	PostLayoutClickListener(PostListAdapter adapter,
			HomePostBean post) {
		this.adapter = adapter;
		this.post = post;
	}

	private final HomePostBean post;

	public void onClick(View view) {

		// The share action is first sent to the server through the adapter, then the share popup
		// opens with the post's title, info, picture URL and share URL.
		adapter.requestPostAction(this.post.getId());
		SharePopupMenu.showSharePopup(this.adapter.context, view,
				this.post.getTitle(), this.post.getInfo(),
				this.post.getPicurl(), this.post.getShareurl());
	}
}
