package com.midatra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowPageUpdateReceiver extends BroadcastReceiver {

    private final AttentionOrFansFragment fragment;

    FollowPageUpdateReceiver(AttentionOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "cn.midatra.updateattion" and "com.hizher.updateinfos" (follow changed) actions
        // trigger a reload, and they always reload attentions whatever type is set.
        if ("cn.midatra.updateattion".equals(intent.getAction())
                || "com.hizher.updateinfos".equals(intent.getAction())) {
            fragment.page = 1; // 重置页数
            fragment.loadAttentions();
        }
    }
}
