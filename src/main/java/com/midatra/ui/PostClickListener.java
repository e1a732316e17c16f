/*
 * Opens PostDeailActivity for the tapped post in OtherActivity, copying the post's fields and its
 * author's fields into a PostDeailBean passed as the pBean extra.
 */
package com.midatra.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.HomePostBean;
import com.midatra.bean.PostDeailBean;
import com.midatra.util.AppManager;

class PostClickListener implements AdapterView.OnItemClickListener {
	final OtherActivity activity;

	PostClickListener(OtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows are counted in position, so subtracting their count indexes posts; with two
		// headers, position 5 reads posts.get(3).
		HomePostBean post = activity.posts.get(position
				- activity.listView.getHeaderViewsCount());
		PostDeailBean detailBean = new PostDeailBean();
		// Author fields are copied only when the post has a user; otherwise those setters are
		// skipped.
		if (post.getUser() != null) {
			detailBean
					.setHeadfilename(post.getUser().getHeadfilenameurl());
			detailBean.setUid(post.getUser().getId());
			detailBean.setUsername(post.getUser().getUsername());
			detailBean.setLinkman(post.getUser().getLinkman());
		}
		detailBean.setUrl(post.getDetailurl());
		detailBean.setShareurl(post.getShareurl());
		detailBean.setTid(post.getId());
		detailBean.setBclass(post.getBclass());
		detailBean.setClassz(post.getClassz());
		detailBean.setInfo(post.getInfo());
		detailBean.setTitle(post.getTitle());
		detailBean.setPicurl(post.getPicurl());
		detailBean.setFlag(post.getFlag());
		AppManager.getInstance().startActivity(activity, new Intent(activity, PostDeailActivity.class).putExtra("pBean", detailBean));
	}

}
