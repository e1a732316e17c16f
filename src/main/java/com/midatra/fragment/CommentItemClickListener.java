/*
 * Opens the post detail screen for a tapped comment row. It copies the comment's article fields
 * into a PostDeailBean and passes that bean as the "pBean" extra.
 */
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
        // The list position is shifted down by one before indexing comments, so position 1 reads
        // index 0.
        MyFavsBean comment = fragment.comments.get(position - 1);
        PostDeailBean pBean = new PostDeailBean();
        // User fields are copied only when the article has a user, and the bean keeps its defaults
        // for them otherwise. The article fields below are always copied.
        if (comment.getArticleinfo().getUser() != null) {
            pBean.setHeadfilename(comment.getArticleinfo().getUser().getHeadfilenameurl());
            pBean.setUid(comment.getArticleinfo().getUser().getId());
            pBean.setUsername(comment.getArticleinfo().getUser().getUsername());
            pBean.setLinkman(comment.getArticleinfo().getUser().getLinkman());
        }
        pBean.setUrl(comment.getArticleinfo().getDetailurl());
        pBean.setShareurl(comment.getArticleinfo().getShareurl());
        pBean.setTid(comment.getArticleinfo().getId());
        pBean.setInfo(comment.getArticleinfo().getInfo());
        pBean.setTitle(comment.getArticleinfo().getTitle());
        pBean.setPicurl(comment.getArticleinfo().getPicurl());
        pBean.setFlag(comment.getArticleinfo().getFlag());
        // Starts PostDeailActivity through AppManager with the filled bean.
        AppManager.getInstance().startActivity(fragment.getActivity(), new Intent(fragment.getActivity(), PostDeailActivity.class).putExtra("pBean", pBean));
    }
}
