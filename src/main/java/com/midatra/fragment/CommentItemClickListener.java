package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.MyFavsBean;
import com.midatra.bean.PostDeailBean;
import com.midatra.ui.PostDeailActivity;
import com.midatra.util.AppManager;

/**
 * Item click listener.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {

    private final CommentFragment fragment;

    CommentItemClickListener(CommentFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts 1 so the first row after the single leading list row maps to comments index 0.
        // A click at position 0 would use index -1.
        MyFavsBean myfa = fragment.comments.get(position - 1);
        PostDeailBean pBean = new PostDeailBean();
        // getArticleinfo() is not null-checked because CommentListCallback only adds items that
        // have article info. User fields are copied only when user info exists.
        if (myfa.getArticleinfo().getUser() != null) {
            pBean.setHeadfilename(myfa.getArticleinfo().getUser().getHeadfilenameurl());
            pBean.setUid(myfa.getArticleinfo().getUser().getId());
            pBean.setUsername(myfa.getArticleinfo().getUser().getUsername());
            pBean.setLinkman(myfa.getArticleinfo().getUser().getLinkman());
        }
        pBean.setUrl(myfa.getArticleinfo().getDetailurl());
        pBean.setShareurl(myfa.getArticleinfo().getShareurl());
        pBean.setTid(myfa.getArticleinfo().getId());
        pBean.setInfo(myfa.getArticleinfo().getInfo());
        pBean.setTitle(myfa.getArticleinfo().getTitle());
        pBean.setPicurl(myfa.getArticleinfo().getPicurl());
        pBean.setFlag(myfa.getArticleinfo().getFlag());
        // The detail screen gets the assembled bean under the "pBean" extra.
        AppManager.getInstance().startActivity(fragment.getActivity(), new Intent(fragment.getActivity(), PostDeailActivity.class).putExtra("pBean", pBean));
    }
}
