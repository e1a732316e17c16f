/*
 * Turns a row's follow action in FollowOrFansFragment into a followUser call for the user at that
 * index, skipping a null entry.
 */
package com.midatra.fragment;

import com.midatra.adapter.OnItemSelectListener;
import com.midatra.bean.FindUserBean;

class FollowToggleListener implements OnItemSelectListener {

    private final FollowOrFansFragment fragment;

    FollowToggleListener(FollowOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemSelected(int index) {
        FindUserBean u = fragment.users.get(index);
        if (u != null) {
            // The flag is false only when relation is "0"; any other value, null included, passes
            // true.
            fragment.followUser(u.getId(), !"0".equals(u.getRelation()));
        }
    }
}
