/*
 * Opens the profile screen (Mine with "mine" set to false) for a tapped row in
 * FollowOrFansFragment's user list. The user's username goes in as "keyuid" and the id as "uid".
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.ui.Mine;
import com.midatra.util.AppManager;
import com.midatra.util.ToastUtils;

class FollowItemClickListener implements AdapterView.OnItemClickListener {

    private final FollowOrFansFragment fragment;

    FollowItemClickListener(FollowOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so the position maps to an index in users; with one header,
        // position 3 reads users[2]. A relation of "8" only toasts, and no screen opens.
        if (!"8".equals(fragment.users.get(position - fragment.listView.getHeaderViewsCount())
                .getRelation())) {
            AppManager.getInstance().startActivity(fragment.getActivity(), new Intent(
                    fragment.getActivity(), Mine.class).putExtra("mine", false).putExtra(
                    "keyuid", fragment.users.get(position - fragment.listView.getHeaderViewsCount()).getUsername())
                    .putExtra("uid", fragment.users.get(position - fragment.listView.getHeaderViewsCount()).getId()));
        } else {
            ToastUtils.showToast(fragment.getActivity(), "自己信息来的");
        }
    }
}
