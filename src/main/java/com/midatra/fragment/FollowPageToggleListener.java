/*
 * Turns a follow-button press on an AttentionOrFansFragment row into a followUser call with that
 * user's id and a follow flag.
 */
package com.midatra.fragment;

import com.midatra.adapter.OnFansActionListener;

/**
 * To follow user.
 */
class FollowPageToggleListener implements OnFansActionListener {

    private final AttentionOrFansFragment fragment;

    FollowPageToggleListener(AttentionOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemAction(int index) {
        String uid = "";
        boolean follow = false;
        // On the attentions list (type "2") the flag is always false. On the fans list it is true
        // only when the fan's relation is "0", so relation "1" gives false.
        if ("2".equals(fragment.type)) {
            uid = fragment.attentions.get(index).getAttentionuser().getId();
            follow = false;
        } else {
            uid = fragment.fans.get(index).getUser().getId();
            if ("0".equals(fragment.fans.get(index).getUser().getRelation())) {
                follow = true;
            } else {
                follow = false;
            }
        }
        fragment.followUser(uid, follow);
    }
}
