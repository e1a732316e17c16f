/*
 * Shows the posts of one category in three swipeable tabs, each backed by its own PostListFragment
 * and switched with a TabPageIndicator. onCreate reads the category ids "classz" and "bclass" from
 * the intent before setupViews runs. This order matters because setupViews ends by asking the
 * server whether the user has joined that category. The header button then sends join or quit to a
 * second endpoint, picking the code from the joined flag, and each response goes to a callback
 * built with this activity.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.fragment.PostListFragment;
import com.midatra.util.ApiUrls;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.util.AnalyticsHelper;
import com.midatra.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页查看话题
 * 
 */
public class PostPageActivity extends BaseActivity {

	TextView titleView;

	ImageView joinButton;

	ViewPager pager;

	String classId, parentClassId;

	/** ViewPager填充的fragment */
	List<PostListFragment> fragments = new ArrayList<PostListFragment>();

	/**
	 * Three tab titles, one for each of the three fragments added in setupViews.
	 */
	String[] tabTitles = { "最新", "附近", "推荐" };
	
	/**
	 * Starts false, so a tap on the header button sends optype 1 until something sets it to true.
	 */
	boolean joined=false;

	private void setupViews() {
		titleView = (TextView) findViewById(R.id.title);
		joinButton = (ImageView) findViewById(R.id.action_btn);

		if (getIntent().hasExtra("title")) {
			titleView.setText(getIntent().getStringExtra("title"));
		}

		// header button
		joinButton.setVisibility(View.VISIBLE);
		joinButton.setOnClickListener(this);
		joinButton.setBackgroundResource(R.drawable.map_ico);

		// Three separate fragment instances are added, one per tab, in the same order as
		// tabTitles.
		PostListFragment newPostFragment = new PostListFragment();

		fragments.add(newPostFragment);
		fragments.add(new PostListFragment());
		fragments.add(new PostListFragment());

		PostPagerAdapter pagerAdapter = new PostPagerAdapter(this, getSupportFragmentManager(), fragments);

		pager = (ViewPager) findViewById(R.id.article_pager);
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setColor("#bfbfbf", "#2678bf");
		indicator.setViewPager(pager);
		indicator.setShowPic(true);

		findViewById(R.id.back).setOnClickListener(this);

		// Uses classId, so the intent extras must be read before setupViews is called.
		loadGroupStatus();
	}

	/**
	 * 查询用户在当前分类下的状态
	 */
	public void loadGroupStatus() {
		Map<String, String> params = new HashMap<String, String>();
		// The category is sent as "gid". classId stays null if the intent had no "classz" extra.
		params.put("gid", classId);
		params.put("tokenid", PreferenceStore.getInstanceWithContext(PostPageActivity.this).getString("tokenid"));
		String url = CryptoUtils.appendParams(ApiUrls.isGroupUserUrl, params);
		httpClient.ajaxStringWithParams(url, params, new JoinStatusCallback(this));
	}

	/**
	 * 提交当前分类的操作
	 * 
	 * @param optype
	 *            操作类型
	 */
	public void setGroupAttention(int optype) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", classId);
		params.put("optype", String.valueOf(optype));
		params.put("tokenid", PreferenceStore.getInstanceWithContext(PostPageActivity.this).getString("tokenid"));
		String url = CryptoUtils.appendParams(ApiUrls.setGroupAttentionUrl, params);
		httpClient.ajaxStringWithParams(url, params, new JoinQuitCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.action_btn:
			// Sends 0 when the user has joined and 1 when not, so the button works as a toggle.
			setGroupAttention(joined?0:1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_page);
		if (getIntent().hasExtra("classz")) {
			classId = getIntent().getStringExtra("classz");
		}

		if (getIntent().hasExtra("bclass")) {
			parentClassId = getIntent().getStringExtra("bclass");
		}

		setupViews();
		AnalyticsHelper.sendEvent(this,"event_003");
	}
}
