/*
 * Hosts HomeFragment in its container and keeps a receiver for the city-name update broadcast
 * registered on the activity while it lives.
 */
package com.midatra.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatra.R;

/**
 * 首页
 */
public class HomeMainFragment extends Fragment {
	FragmentManager fragmentManager;
	HomeFragment homeFragment;
	private View rootView;

	private IntentFilter filter;
	private CityChangeReceiver receiver;

	/**
	 * Called from onCreateView. HomeFragment is placed in the fragment manager's container.
	 */
	private void initHomeFragment() {
		fragmentManager = getFragmentManager();
		homeFragment = new HomeFragment();
		fragmentManager.beginTransaction()
				.replace(R.id.container, homeFragment).commit();
		registerCityReceiver();
	}

	private void registerCityReceiver() {
		filter = new IntentFilter();
		filter.addAction("cn.Midatra.cityNameupdate");
		// Any earlier receiver is unregistered first, so repeated onCreateView calls leave only
		// one registered.
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
		receiver = new CityChangeReceiver(this);
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout attributes on the layout's root are not
		// applied.
		rootView = inflater.inflate(R.layout.activity_home, null);
		initHomeFragment();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregistered before super, while getActivity still returns the host activity.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		try {
			System.out.println("销毁Fragment");
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			if (homeFragment != null) {
				// Removes the child before this view goes; any exception from the transaction is
				// swallowed, so super still runs.
				transaction.remove(homeFragment).commit();
			}
		} catch (Exception e) {
		}
		super.onDestroyView();
	}

}
