package com.midatra.adapter;

import android.view.View;

import com.midatra.bean.HomePostBean;

/**
 * Does nothing when no listener is set. Otherwise it reports the position and post id captured
 * when the row was bound.
 */
class PostLikeClickListener implements View.OnClickListener {
	final PostListAdapter adapter;

	PostLikeClickListener(PostListAdapter adapter,
			int position, HomePostBean post) {
		this.adapter = adapter;
		this.position = position;
		this.post = post;
	}

	private final int position;

	private final HomePostBean post;
	public void onClick(View view) {
		if (this.adapter.listener != null)
			this.adapter.listener.onLike(this.position, this.post.getId());
	}
}
