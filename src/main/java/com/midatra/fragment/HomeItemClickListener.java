/*
 * Opens the detail screen for a tapped row of HomeFragment's post list. It copies the post's
 * author, links, class fields, text, picture and flag into a PostDeailBean and starts
 * PostDeailActivity through AppManager.
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.HomePostBean;
import com.midatra.bean.PostDeailBean;
import com.midatra.ui.PostDeailActivity;
import com.midatra.util.AppManager;
import com.midatra.util.CommonUtils;

class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;

    HomeItemClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // When checkLogin returns true the tap is dropped and nothing opens.
        if (CommonUtils.checkLogin(fragment.getActivity(), "2")) {
            return;
        }
        // List positions include header rows, so the header count is subtracted to index posts;
        // with one header, position 3 reads posts.get(2).
        HomePostBean post = fragment.posts.get(position
                - fragment.listView.getHeaderViewsCount());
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
        // Unlike banner taps, the flag comes from the post itself.
        pBean.setFlag(post.getFlag());
        AppManager.getInstance().startActivity(
                fragment.getActivity(),
                new Intent(fragment.getActivity(), PostDeailActivity.class)
                        .putExtra("pBean", pBean));
    }

}
