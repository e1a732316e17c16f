/*
 * Empty fragment with just a public no-argument constructor, so it shows no view of its own.
 */
package com.midatra.fragment;

import android.support.v4.app.Fragment;

public class NearbyCricleFragment extends Fragment {
	
	public  NearbyCricleFragment(){
		
	}
}
