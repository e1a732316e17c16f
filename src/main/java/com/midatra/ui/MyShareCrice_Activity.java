/*
 * Lists the members of a group, named by the "gid" extra, in a paged pull-to-refresh list whose
 * title wraps the "title" extra in quotes. loadGroupUsers requests page pageIndex with pageSize
 * rows and passes the reply to GroupUsersCallback. The refresh, load-more, row-click and
 * follow-button listeners are helper classes built with this activity. setUserFollow sends a
 * follow or unfollow for one user. A receiver for "com.hizher.updateinfos" is registered in
 * onCreate and removed in onDestroy.
 */
package com.midatra.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.adapter.UserListAdapter;
import com.midatra.bean.GetGroupUsersBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 分享的圈子
 * 
 */ 
public class MyShareCrice_Activity
		extends BaseActivity
{
	UserListAdapter groupUserAdapter;
	IntentFilter updateFilter;
	RefleshListView listView;
	List<GetGroupUsersBean> users;
	private String groupId;
	LoadingDialog loadingDialog;
	private TextView titleView;
	private String groupTitle;
	private View bottomView;
	private FollowUpdateReceiver updateReceiver;
	String myUid; // 我的Uid
	/**
	 * The page number sent with each request. It starts at 1 and is read every time loadGroupUsers
	 * runs.
	 */
	int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * With a title extra of abc, the header reads "abc"的人.
	 */
	private String titleFormat = "\"%s\"的人";
	
	final void loadGroupUsers()
	{
		// Each call sends whatever pageIndex holds at that moment. groupId is null when the "gid"
		// extra was absent and is still put into the map.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",
				String.valueOf(pageIndex));
		params.put("row",
				String.valueOf(pageSize));
		params.put("gid",
				groupId);
		params.put("tokenid",
				PreferenceStore.getInstanceWithContext(this).getString("tokenid"));
		
		String url = CryptoUtils.appendParams(ApiUrls.groupUsersUrl,
				params);
		httpClient.ajaxStringWithParams(url,
				params,
				new GroupUsersCallback(this));
	}
	
	/**
	 * 用作关注 取消关注
	 */
	final void setUserFollow(String uid,
			boolean follow)
	{
		// The loading dialog is shown before the request, and FollowCallback receives the follow
		// flag together with the reply.
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid",
				uid);
		// "1" follows the given uid and "0" unfollows it.
		params.put("optype",
				follow ? "1" : "0");
		params.put("tokenid",
				PreferenceStore.getInstanceWithContext(this).getString("tokenid"));
		
		String url = CryptoUtils.appendParams(ApiUrls.setUserAttentionUrl,
				params);
		httpClient.ajaxStringWithParams(url,
				params,
				new FollowCallback(this,
						follow));
		
	}
	
	final void setBottomVisible(boolean visible)
	{
		// Uses GONE rather than INVISIBLE, so the hidden menu takes no layout space.
		bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	private void showLoading()
	{
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}
	
	/**
	 * 注册广播 是否关注
	 */
	
	private void registerUpdateReceiver()
	{
		updateFilter = new IntentFilter();
		updateFilter.addAction("com.hizher.updateinfos");
		
		updateReceiver = new FollowUpdateReceiver(this);
		registerReceiver(updateReceiver,
				updateFilter);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.txt_bcak:
				finish();
				break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_cricle);
		titleView = ((TextView) findViewById(R.id.title));
		if (getIntent().hasExtra("gid")) {
			groupId = getIntent().getStringExtra("gid");
		}
		if (getIntent().hasExtra("title")) {
			groupTitle = getIntent().getStringExtra("title");
			// The title is set only when the extra exists; otherwise the layout's own text stays.
			titleView.setText(String.format(titleFormat,
					groupTitle));
		}
		myUid = PreferenceStore.getInstance().getString("uid");
		loadingDialog = new LoadingDialog(this);
		listView = (RefleshListView) findViewById(R.id.listview);
		users = new ArrayList<GetGroupUsersBean>();
		groupUserAdapter = new UserListAdapter(this,
				users,
				true);
		listView.setAdapter(groupUserAdapter);
		listView.setOnRefreshListener(new MyShareRefreshListener(this));
		listView.setOnLoadMoreListener(new MyShareLoadMoreListener(this));
		listView.setDividerHeight(0);
		listView.setDivider(getResources().getDrawable((R.drawable.bg_dotline)));
		listView.setOnItemClickListener(new GroupUserClickListener(this));
		// Follow clicks from a row's action go through FollowClickListener rather than onClick.
		groupUserAdapter.setActionListener(new FollowClickListener(this));
		findViewById(R.id.txt_bcak).setOnClickListener(this);
		listView.setRefleshHeadVisibility();
		bottomView = findViewById(R.id.layout_main_bottom_menu);
		// The bottom menu starts hidden. The receiver is registered before the first page is
		// requested.
		setBottomVisible(false);
		registerUpdateReceiver();
		loadGroupUsers();
	}

	@Override
	protected void onDestroy()
	{
		// onCreate always registers the receiver, so it is removed here without a null check,
		// before super.onDestroy.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
}
