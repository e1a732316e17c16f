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
		// Subtracts header views to map the list position to a posts index, e.g. two headers and
		// position 5 gives posts[3].
		HomePostBean mPost = (HomePostBean) activity.posts.get(position
				- activity.listView.getHeaderViewsCount());
		PostDeailBean psDeailBean = new PostDeailBean();
		// With no user, the detail bean's user fields stay unset; the post fields are still
		// copied.
		if (mPost.getUser() != null) {
			psDeailBean
					.setHeadfilename(mPost.getUser().getHeadfilenameurl());
			psDeailBean.setUid(mPost.getUser().getId());
			psDeailBean.setUsername(mPost.getUser().getUsername());
			psDeailBean.setLinkman(mPost.getUser().getLinkman());
		}
		psDeailBean.setUrl(mPost.getDetailurl());
		psDeailBean.setShareurl(mPost.getShareurl());
		psDeailBean.setTid(mPost.getId());
		psDeailBean.setBclass(mPost.getBclass());
		psDeailBean.setClassz(mPost.getClassz());
		psDeailBean.setInfo(mPost.getInfo());
		psDeailBean.setTitle(mPost.getTitle());
		psDeailBean.setPicurl(mPost.getPicurl());
		psDeailBean.setFlag(mPost.getFlag());
		AppManager.getInstance().startActivity(activity, new Intent(activity, PostDeailActivity.class).putExtra("pBean", psDeailBean));
	}

}
