/*
 * Opens the post detail screen for a tapped search result. It maps the tap position to a results
 * index by removing header rows and copies the post's fields and optional author into a
 * PostDeailBean passed as "pBean".
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.HomePostBean;
import com.midatra.bean.PostDeailBean;
import com.midatra.ui.PostDeailActivity;
import com.midatra.util.AppManager;
import com.midatra.util.StringUtils;

class SearchCircleItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultCircleFragment owner;

    SearchCircleItemClickListener(SearchResultCircleFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HomePostBean post = owner.results.get(position - owner.listView.getHeaderViewsCount());
        PostDeailBean pBean = new PostDeailBean();
        // Author fields are copied only when the result has a user.
        if (post.getUser() != null) {
            pBean.setHeadfilename(post.getUser().getHeadfilenameurl());
            pBean.setUid(post.getUser().getId());
            pBean.setUsername(post.getUser().getUsername());
            pBean.setLinkman(post.getUser().getLinkman());
        }
        pBean.setUrl(post.getDetailurl());
        pBean.setShareurl(post.getShareurl());
        pBean.setTid(post.getId());
        pBean.setInfo(post.getInfo());
        pBean.setTitle(post.getTitle());
        pBean.setPicurl(post.getPicurl());
        // Flag defaults to "1" when the result has none, e.g. a null or empty flag becomes "1".
        // Any other value passes through unchanged.
        pBean.setFlag(StringUtils.isNullOrEmpty(post.getFlag()) ? "1" : post.getFlag());
        AppManager.getInstance().startActivity(owner.getActivity(), new Intent(owner.getActivity(), PostDeailActivity.class).putExtra("pBean", pBean));
    }
}
