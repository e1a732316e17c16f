/*
 * Merges one page of the user's shared articles, read from the "rows" array of the response, into
 * the owner's list and advances its page counter. It clears the list's loading state first. It
 * uses the owner's page and article count to choose between the empty view and a no-more-data
 * toast. The base callback runs last.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.Articleinfo;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.List;

class MyshareListCallback extends AjaxCallback<String> {
    final MyshareListFragment owner;

    MyshareListCallback(MyshareListFragment owner) {
        this.owner = owner;
    }

    public void handleListResult(String url, String object, AjaxStatus status) {
        this.owner.listView.loadComplete();
        if (object == null) {
            // A network failure shows the empty view only on page 1. Later pages keep what is
            // loaded.
            if (1 == this.owner.page) {
                this.owner.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(this.owner.getActivity());
        } else if (LoginHelper.handleStatus(this.owner.getActivity(), object, true)) {
            BeanParser<Articleinfo> parser = new BeanParser(Articleinfo.class);
            // The items are parsed from under the "rows" key rather than from the top level of the
            // body.
            List<Articleinfo> pArticleinfo = parser.parseListFromKey(object, "rows");
            if (pArticleinfo == null || pArticleinfo.size() <= 0) {
                // The empty view appears only when this was page 1 and no articles are loaded.
                // e.g. a page-1 reload that returns nothing while older rows remain keeps those
                // rows and shows the toast instead.
                if (this.owner.page != 1 || this.owner.articles.size() != 0) {
                    ToastUtils.showToast(this.owner.getActivity(), "没有更多数据");
                } else {
                    this.owner.setEmptyVisible(true);
                }
            } else {
                // Page 1 replaces the existing rows. Later pages append after page is incremented.
                if (1 == this.owner.page) {
                    this.owner.setEmptyVisible(false);
                    this.owner.articles.clear();
                }
                this.owner.page++;
                this.owner.articles.addAll(pArticleinfo);
                this.owner.adapter.notifyDataSetChanged();
            }
        }
        super.callback(url, object, status);
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        handleListResult(url, object, status);
    }
}
