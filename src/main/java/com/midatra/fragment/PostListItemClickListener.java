/*
 * Opens the post detail screen for a tapped post. It turns the tap position into a posts index by
 * removing header rows and copies the post's fields, including bclass and classz, into a
 * PostDeailBean sent as the "pBean" extra. Taps while no posts are loaded do nothing.
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.HomePostBean;
import com.midatra.bean.PostDeailBean;
import com.midatra.ui.PostDeailActivity;
import com.midatra.util.AppManager;

class PostListItemClickListener implements AdapterView.OnItemClickListener {
    final PostListFragment owner;

    PostListItemClickListener(PostListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner.posts != null && owner.posts.size() >= 1) {
            // e.g. with one header, position 3 reads posts index 2.
            HomePostBean post = owner.posts.get(position - owner.listView.getHeaderViewsCount());
            PostDeailBean pBean = new PostDeailBean();
            // Author fields are copied only when the post has a user.
            if (post.getUser() != null) {
                pBean.setHeadfilename(post.getUser().getHeadfilenameurl());
                pBean.setUid(post.getUser().getId());
                pBean.setUsername(post.getUser().getUsername());
                pBean.setLinkman(post.getUser().getLinkman());
            }
            pBean.setUrl(post.getDetailurl());
            pBean.setShareurl(post.getShareurl());
            pBean.setTid(post.getId());
            pBean.setBclass(post.getBclass());
            pBean.setClassz(post.getClassz());
            pBean.setInfo(post.getInfo());
            pBean.setTitle(post.getTitle());
            pBean.setPicurl(post.getPicurl());
            pBean.setFlag(post.getFlag());
            AppManager.getInstance().startActivity(owner.getActivity(), new Intent(owner.getActivity(), PostDeailActivity.class).putExtra("pBean", pBean));
        }
    }
}
