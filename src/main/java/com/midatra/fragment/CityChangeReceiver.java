/*
 * Rebuilds the home tab of a HomeMainFragment when a city-change broadcast arrives. It reads and
 * writes the owner's fragmentManager and homeFragment fields directly, so after each matching
 * broadcast those fields refer to the fragment just placed in the container.
 */
package com.midatra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midatra.R;

/**
 * On the city-name broadcast, drops the current HomeFragment and puts a new one in R.id.container.
 */
class CityChangeReceiver extends BroadcastReceiver {

    final HomeMainFragment owner;

    CityChangeReceiver(HomeMainFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.Midatra.cityNameupdate".equals(intent.getAction())) {
            // The manager is fetched here when the owner has not set it yet.
            if (owner.fragmentManager == null) {
                owner.fragmentManager = owner.getFragmentManager();
            }
            // No earlier fragment exists on the first rebuild, so the removal is skipped then.
            if (owner.homeFragment != null) {
                owner.fragmentManager.beginTransaction().remove(owner.homeFragment)
                        .commitAllowingStateLoss();
            }

            owner.homeFragment = new HomeFragment();
            // commitAllowingStateLoss lets the change run even after the host has saved its state,
            // at the cost of the change not being kept on restore.
            owner.fragmentManager.beginTransaction()
                    .replace(R.id.container, owner.homeFragment).commitAllowingStateLoss();
        }
    }
}
