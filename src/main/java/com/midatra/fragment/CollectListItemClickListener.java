/*
 * Opens the post detail screen for a tapped favorite. It copies the favorite's nested article and
 * author fields into a PostDeailBean and passes it as the "pBean" extra through AppManager. A
 * favorite with no article info shows an error toast instead.
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.MyFavsBean;
import com.midatra.bean.PostDeailBean;
import com.midatra.ui.PostDeailActivity;
import com.midatra.util.AppManager;
import com.midatra.util.ToastUtils;

class CollectListItemClickListener implements AdapterView.OnItemClickListener {
    final CollectListFragment owner;

    CollectListItemClickListener(CollectListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Subtracts one for a single row ahead of the data, so list position 1 maps to favorites
        // index 0.
        MyFavsBean favsBean = owner.favorites.get(position - 1);
        PostDeailBean pBean = new PostDeailBean();
        if (favsBean.getArticleinfo() != null) {
            // Author fields are optional. When the article has no user they stay unset on pBean.
            if (favsBean.getArticleinfo().getUser() != null) {
                pBean.setHeadfilename(favsBean.getArticleinfo().getUser().getHeadfilenameurl());
                pBean.setUid(favsBean.getArticleinfo().getUser().getId());
                pBean.setUsername(favsBean.getArticleinfo().getUser().getUsername());
                pBean.setLinkman(favsBean.getArticleinfo().getUser().getLinkman());
            }
            pBean.setUrl(favsBean.getArticleinfo().getDetailurl());
            pBean.setShareurl(favsBean.getArticleinfo().getShareurl());
            pBean.setTid(favsBean.getArticleinfo().getId());
            pBean.setInfo(favsBean.getArticleinfo().getInfo());
            pBean.setTitle(favsBean.getArticleinfo().getTitle());
            pBean.setPicurl(favsBean.getArticleinfo().getPicurl());
            pBean.setFlag(favsBean.getArticleinfo().getFlag());
            AppManager.getInstance().startActivity(owner.getActivity(), new Intent(owner.getActivity(), PostDeailActivity.class).putExtra("pBean", pBean));
            // Returning here skips the error toast below, which is reached only when
            // getArticleinfo() is null.
            return;
        }
        ToastUtils.showToast(owner.getActivity(), "数据有误");
    }
}
