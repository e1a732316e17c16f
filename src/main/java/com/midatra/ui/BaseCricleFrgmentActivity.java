/*
 * Hosts one list fragment, chosen by the "tid" extra, under a shared title bar. onCreate maps tid
 * 1 to 6 to a fragment and a title, adds a uid argument for 3 and 5 when one is given, and commits
 * the fragment into frame_content. An absent or unknown tid leaves the frame empty. Both the title
 * bar back button and the Back key remove the fragment before finishing.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.fragment.CollectListFragment;
import com.midatra.fragment.CommentFragment;
import com.midatra.fragment.MessageListFragment;
import com.midatra.fragment.MyshareListFragment;
import com.midatra.fragment.PostListFragment;
import com.midatra.fragment.ShareListFragment;
import com.midatra.util.AppManager;

public class BaseCricleFrgmentActivity extends BaseActivity {
	Fragment currentFragment = null;
	private TextView titleView;
	/**
	 * Cleared when a uid extra is passed, which switches the titles from first person (我) to third
	 * person (他).
	 */
	private boolean isSelf = true;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			if(currentFragment!=null){
				// commitAllowingStateLoss avoids the exception a normal commit throws once the
				// activity's state has been saved.
				getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
			}
			finish();
			break;
		case R.id.right_button:
			AppManager.getInstance().startActivity(this, new Intent(this, DrysalteryPostActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_act);
		titleView = (TextView) this.findViewById(R.id.titlebar);
		if (getIntent().hasExtra("tid")) {
			if ("1".equals(getIntent().getStringExtra("tid"))) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "2");
				bundle.putString("classz", "0");
				bundle.putString("bclass", "0");
				currentFragment = new PostListFragment();
				currentFragment.setArguments(bundle);
				titleView.setText("在您附近的分享");
				// Only tid 1 shows and wires right_button, which opens DrysalteryPostActivity; for
				// the other tids onClick never receives it.
				findViewById(R.id.right_button).setVisibility(View.VISIBLE);
				findViewById(R.id.right_button).setOnClickListener(this);
			} else if ("2".equals(getIntent().getStringExtra("tid"))) {
				currentFragment = new CollectListFragment();
				titleView.setText("我的收藏");
			} else if ("3".equals(getIntent().getStringExtra("tid"))) {
				currentFragment = new MyshareListFragment();
				if(getIntent().hasExtra("uid")){
					Bundle  bundle = new Bundle();
					// The uid is forwarded as the fragment's argument, and when it is absent the
					// fragment gets no arguments at all.
					bundle.putString("uid", getIntent().getStringExtra("uid"));
					currentFragment.setArguments(bundle);
					isSelf = false;
				}
				titleView.setText(String.format("%s的分享",isSelf?"我":"他"));
			} else if ("4".equals(getIntent().getStringExtra("tid"))) {
				currentFragment = new MessageListFragment();
				titleView.setText("我的消息");
			} else if ("5".equals(getIntent().getStringExtra("tid"))) {
				currentFragment = new CommentFragment();
				if(getIntent().hasExtra("uid")){
					Bundle  bundle = new Bundle();
					bundle.putString("uid", getIntent().getStringExtra("uid"));
					currentFragment.setArguments(bundle);
					isSelf = false;
				}
				titleView.setText(String.format("%s的评论",isSelf?"我":"他"));
			} else if ("6".equals(getIntent().getStringExtra("tid"))) {
				currentFragment = new ShareListFragment();
				titleView.setText("我加入的圈子");
			}
		}
		if (currentFragment != null) {
			// replace clears whatever is in frame_content first, so only this fragment is shown
			// there.
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, currentFragment).commit();
		}
		this.findViewById(R.id.button1).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed (returns true) and handled like button1, while other keys go to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(currentFragment!=null){
				getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
			}
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
