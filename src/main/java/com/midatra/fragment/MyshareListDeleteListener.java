/*
 * Passes the adapter's delete request to the owner's removeArticle, with the position unchanged
 * and no header offset applied.
 */
package com.midatra.fragment;

import com.midatra.adapter.OnArticleDeleteListener;

class MyshareListDeleteListener implements OnArticleDeleteListener {
    final MyshareListFragment owner;

    MyshareListDeleteListener(MyshareListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDelete(int position) {
        owner.removeArticle(position);
    }
}
