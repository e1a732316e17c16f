/*
 * Opens the post detail screen for a tapped shared article. It copies the article's fields and
 * optional author data into a PostDeailBean passed as the "pBean" extra. The tap position is
 * turned into an articles index by removing header rows. Taps outside the loaded range, such as on
 * a header, are ignored.
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.Articleinfo;
import com.midatra.bean.PostDeailBean;
import com.midatra.ui.PostDeailActivity;
import com.midatra.util.AppManager;

class MyshareListItemClickListener implements AdapterView.OnItemClickListener {
    final MyshareListFragment owner;

    MyshareListItemClickListener(MyshareListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int pos = position - owner.listView.getHeaderViewsCount();
        // e.g. with one header, position 0 gives pos -1 and is skipped, while position 1 opens
        // articles index 0.
        if (pos >= 0 && pos < owner.articles.size()) {
            Articleinfo articleinfo = owner.articles.get(pos);
            PostDeailBean pBean = new PostDeailBean();
            // Author fields stay unset when the article has no user.
            if (articleinfo.getUser() != null) {
                pBean.setHeadfilename(articleinfo.getUser().getHeadfilenameurl());
                pBean.setUid(articleinfo.getUser().getId());
                pBean.setUsername(articleinfo.getUser().getUsername());
                pBean.setLinkman(articleinfo.getUser().getLinkman());
            }
            pBean.setUrl(articleinfo.getDetailurl());
            pBean.setShareurl(articleinfo.getShareurl());
            pBean.setTid(articleinfo.getId());
            pBean.setInfo(articleinfo.getInfo());
            pBean.setTitle(articleinfo.getTitle());
            pBean.setPicurl(articleinfo.getPicurl());
            pBean.setFlag(articleinfo.getFlag());
            AppManager.getInstance().startActivity(owner.getActivity(), new Intent(owner.getActivity(), PostDeailActivity.class).putExtra("pBean", pBean));
        }
    }
}
