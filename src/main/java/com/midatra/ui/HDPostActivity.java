/*
 * Shows the screen for starting an interactive post: onCreate loads the layout and fills two text
 * views with fixed notice and invitation text, each passed through CommonUtils.normalizeText.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.util.CommonUtils;

/**
 * 互动发布
 * 
 */
public class HDPostActivity extends BaseActivity {

	private TextView tipText;

	private TextView inviteText;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hd_post);

		tipText = (TextView) findViewById(R.id.tip_text);
		inviteText = (TextView) findViewById(R.id.invite_text);

		tipText.setText(CommonUtils.normalizeText("提示：发布违法、反动互动信息或者冒用他人、组织名义发起互动，将依据记录提交公安机关处理"));

		inviteText.setText(CommonUtils.normalizeText("快速向好友圈、好友群发起投票、调查、测试。好友们可以直接参与投票"));
	}

}
