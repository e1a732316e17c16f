/*
 * Opens the profile screen for a tapped row in AttentionOrFansFragment, reading the user from
 * attentions when type is "2" and from fans otherwise. The chosen user's relation, username and id
 * decide the result. Relation "8" only toasts; any other value starts Mine with "mine" false,
 * "keyuid" set to the username and "uid" set to the id.
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.ui.Mine;
import com.midatra.util.AppManager;
import com.midatra.util.ToastUtils;

/**
 * Item click listener.
 */
class FollowPageItemClickListener implements AdapterView.OnItemClickListener {

    private final AttentionOrFansFragment fragment;

    FollowPageItemClickListener(AttentionOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing while both attentions and fans are empty.
        if (fragment.attentions.size() != 0 || fragment.fans.size() != 0) {
            String relation = "", key_uid = "", uid = "";
            if ("2".equals(fragment.type)) {
                // Header rows are subtracted from the position to get the list index; with two
                // headers, position 2 reads index 0.
                relation = fragment.attentions.get(position - fragment.listView.getHeaderViewsCount()).getAttentionuser().getRelation();
                uid = fragment.attentions.get(
                        position - fragment.listView.getHeaderViewsCount()).getAttentionuser().getId();
                key_uid = fragment.attentions.get(position - fragment.listView.getHeaderViewsCount()).getAttentionuser().getUsername();

            } else {
                relation = fragment.fans.get(position - fragment.listView.getHeaderViewsCount()).getUser().getRelation();
                uid = fragment.fans.get(position - fragment.listView.getHeaderViewsCount()).getUser().getId();
                key_uid = fragment.fans.get(position - fragment.listView.getHeaderViewsCount()).getUser().getUsername();
            }
            if (!"8".equals(relation)) {

                AppManager.getInstance().startActivity(
                        fragment.getActivity(),
                        new Intent(fragment.getActivity(), Mine.class).putExtra("mine",
                                false).putExtra("keyuid", key_uid).putExtra("uid", uid));
            } else {
                ToastUtils.showToast(fragment.getActivity(), "自己信息来的");
            }
        }
    }
}
