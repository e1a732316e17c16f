/*
 * Opens the screen for a tapped group. It converts the position to a groups index by removing
 * header rows and passes the group's attentionclass id as "gid" and its title as "title".
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.GroupItemsBean;
import com.midatra.ui.MyShareCrice_Activity;
import com.midatra.util.AppManager;

class ShareListItemClickListener implements AdapterView.OnItemClickListener {
    final ShareListFragment owner;

    ShareListItemClickListener(ShareListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GroupItemsBean info = owner.groups.get(position - owner.listView.getHeaderViewsCount());
        AppManager.getInstance().startActivity(owner.getActivity(), new Intent(owner.getActivity(), MyShareCrice_Activity.class).putExtra("gid", info.getAttentionclass().getId()).putExtra("title", info.getAttentionclass().getTitle()));
    }
}
