/*
 * Shows one list fragment, picked by the "tid" extra from 1 to 4, under the title bar, and passes
 * no arguments to any fragment. button1 finishes directly. right_button is shown only for tid 1
 * and opens DrysalteryPostActivity.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.fragment.CollectListFragment;
import com.midatra.fragment.MessageListFragment;
import com.midatra.fragment.MyshareListFragment;
import com.midatra.fragment.PostListFragment;
import com.midatra.util.AppManager;

public class BynearbyCricle extends BaseActivity {
	Fragment fragment = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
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
		// Without a tid extra, or with a value outside 1 to 4, no fragment is committed and only
		// the title bar and button1 are set up.
		if (getIntent().hasExtra("tid")) {
			if("1".equals(getIntent().getStringExtra("tid"))){
				fragment = new PostListFragment();
				((TextView)this.findViewById(R.id.titlebar)).setText("在您附近的分享");
				findViewById(R.id.right_button).setVisibility(View.VISIBLE);
				findViewById(R.id.right_button).setOnClickListener(this);
			}else if("2".equals(getIntent().getStringExtra("tid"))){
				fragment = new CollectListFragment();
				((TextView)this.findViewById(R.id.titlebar)).setText("我的收藏");
			}else if("3".equals(getIntent().getStringExtra("tid"))){
				fragment = new MyshareListFragment();
				((TextView)this.findViewById(R.id.titlebar)).setText("我的分享");
			}else if("4".equals(getIntent().getStringExtra("tid"))){
				fragment = new MessageListFragment();
				((TextView)this.findViewById(R.id.titlebar)).setText("我的消息");
			}
		}
		if(fragment!=null){
			// replace clears frame_content first, so only this fragment is shown there.
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();
		}
		this.findViewById(R.id.button1).setOnClickListener(this);
	}
}
