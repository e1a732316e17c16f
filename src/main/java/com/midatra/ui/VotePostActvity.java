/*
 * Builds a vote post form with a list of option text boxes, three at start and one more per tap of
 * the add button. The photo button opens an ActionPopup driven by VotePostListener. Image results
 * lead to ImageRotate: a camera result with request code 2 rotates CameraUtil.cameraUri, request
 * 200 with result 201 rotates the file at the stored picpath, and the rotate screen's request 3
 * returns a file name that is printed.
 */
package com.midatra.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.util.CameraUtil;
import com.midatra.util.CommonUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.view.ActionPopup;

import java.io.File;

public class VotePostActvity extends BaseActivity {
	private ImageView photoButton, addOptionButton;
	private TextView noticeText, inputTipText, footerText;
	private LinearLayout optionContainer;
	private ActionPopup actionSheet;

	/**
	 * 动态创建选择输入框
	 * @param count
	 */
	private void addOptionFields(int count) {
		// Full width and content height. One params object serves every field.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < count; i++) {
			EditText editText = new EditText(this);
			editText.setBackgroundResource(R.drawable.input_edittext);
			editText.setLayoutParams(params);
			editText.setPadding(6, 6, 6, 6);
			// The tag counts from 0 in each call, so after onCreate the tags are 0, 1 and 2, and
			// every field added later by a tap is tagged 0.
			editText.setTag(i);
			editText.setHint("输入投票选项");
			optionContainer.addView(editText);
		}
	}

	public void openImageRotate(Uri imgUri) {
		Intent intent = new Intent(this, ImageRotate.class);
		intent.setDataAndType(imgUri, "image/jpeg");
		// Request code 3 is what onActivityResult matches for the rotated image.
		startActivityForResult(intent, 3);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				openImageRotate(CameraUtil.cameraUri);
			}
			/** 旋转界面返回的图片文件名  **/
			if (requestCode == 3 && data != null) {
				String imageResult = data.getStringExtra("fileName");
				if (imageResult != null) {
					System.out.println(imageResult);
				}
			}
		}
		// Checked outside the RESULT_OK branch because 201 is not RESULT_OK.
		if (requestCode == 200 && resultCode == 201) {
			openImageRotate(Uri.fromFile(new File(PreferenceStore.getInstanceWithContext(this).getString("picpath"))));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A new ActionPopup is made on every tap and replaces the field.
		case R.id.vote_planA: {
			actionSheet = new ActionPopup(VotePostActvity.this,
					new VotePostListener(this));
			actionSheet.show();
		}
			break;
		case R.id.vote_add_option: {
			addOptionFields(1);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_layout);
		photoButton = (ImageView) findViewById(R.id.vote_planA);
		addOptionButton = (ImageView) findViewById(R.id.vote_add_option);
		photoButton.setOnClickListener(this);
		addOptionButton.setOnClickListener(this);
		optionContainer = (LinearLayout) findViewById(R.id.vote_option_container);
		addOptionFields(3);
		// 创建默认的三个选项
		noticeText = (TextView) findViewById(R.id.vote_notice);
		inputTipText = (TextView) findViewById(R.id.vote_input_tip);
		footerText = (TextView) findViewById(R.id.vote_post_footer);
		// Both texts pass through CommonUtils.normalizeText before display.
		noticeText.setText(CommonUtils
				.normalizeText("提示：发布违法、反动互动信息或者冒用他人、组织名义发起互动，将依据记录提交公安机关处理"));
        footerText.setText(CommonUtils.normalizeText("快速向好友圈、好友群发起投票、调查、测试。好友们可以直接参与投票"));
	}

}
