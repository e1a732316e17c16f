/*
 * Reloads FollowOrFansFragment's similar-user list when it receives the "com.hizher.updateinfos"
 * broadcast, and ignores every other action.
 */
package com.midatra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowUpdateReceiver extends BroadcastReceiver {

    private final FollowOrFansFragment fragment;

    FollowUpdateReceiver(FollowOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.hizher.updateinfos".equals(intent.getAction())) {
            fragment.loadSimilarUsers();
        }
    }
}
