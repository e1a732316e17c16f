/*
 * Fills a ListViewScall with thirty identical rows built from the "fid" argument, using the
 * platform's simple_expandable_list_item_1 row layout.
 */
package com.midatra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.midatra.R;
import com.midatra.view.ListViewScall;

import java.util.ArrayList;
import java.util.List;

public class OtherFragment extends Fragment {
	private View rootView;
	ListViewScall listView;
	String fid;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 // The fragment must be given arguments, because getArguments is used here without a null
		 // check.
		 fid=getArguments().getString("fid");
		listView=(ListViewScall)rootView.findViewById(R.id.listview);
		List<String> data=new ArrayList<String>();
		// Each row is fid followed by the text "fid"; for fid "7" all thirty rows read "7fid".
		for(int i=0;i<30;i++){
			data.add(fid+"fid");
		}
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_expandable_list_item_1, data));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_other, container, false);
		return rootView;
	}
}
