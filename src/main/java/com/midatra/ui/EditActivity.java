/*
 * Edits the user's profile. onCreate takes a FindUserBean from the "bean" extra, binds the fields
 * and fills them through fillUserInfo. The address row opens ChooseCity with request code 1, and
 * the returned "city" becomes the address. The avatar opens an ActionPopup. A camera result
 * (request 2) or a result with request 200 and result 201 both start a crop with request 3. The
 * cropped path is then posted to imageHandler as message 1. Save runs validateForm, then
 * saveProfile sends every field with the stored tokenid to modifyUserUrl, and SaveCallback handles
 * the reply.
 */
package com.midatra.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.FindUserBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.CameraUtil;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.ImageDisplayOptions;
import com.midatra.util.PreferenceStore;
import com.midatra.util.StringUtils;
import com.midatra.util.ToastUtils;
import com.midatra.view.ActionPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;

public class EditActivity extends BaseActivity {

	private EditText signatureEdit;
	private EditText nicknameEdit;
	private EditText linkmanEdit;
	private EditText qqEdit;
	private EditText weixinEdit;
	private EditText weiboEdit;
	private EditText emailEdit;
	private Button saveButton;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private FindUserBean user;
	private TextView accountLabel, addressText;
	private ActionPopup avatarMenu;
	/**
	 * Set in onCreate from the content width and screen height, and used as crop sizes in
	 * onActivityResult.
	 */
	private int avatarWidth = 0, avatarHeight = 0;
	String tempPath, picturePath = null;
	/**
	 * Holds the image URI being cropped; it must survive from the crop launch to the request-3
	 * result, which reads its path.
	 */
	Uri photoUri;
	LoadingDialog loadingDialog;
	ImageView avatarImage;

	/**
	 * Receives what = 1 messages whose obj is the cropped image path.
	 */
	Handler imageHandler = new EditAvatarHandler(this);

	/**
	 * A null user leaves every field empty and neither radio button checked. Sex "1" checks male;
	 * any other value, including null, checks female.
	 */
	private void fillUserInfo() {
		if (user != null) {

			loadAvatar(user.getHeadfilenameurl());

			accountLabel
					.setText(StringUtils.isEmptyOrNull(user.getUsername()) ? ""
							: user.getUsername());
			addressText.setText(user.getCity());

			// The nickname field shows the user's linkman value, and saveProfile sends it back as
			// "linkman".
			nicknameEdit
					.setText(StringUtils.isEmptyOrNull(user.getLinkman()) ? ""
							: user.getLinkman());
			signatureEdit
					.setText(StringUtils.isEmptyOrNull(user.getSignature()) ? ""
							: user.getSignature());
			qqEdit.setText(StringUtils.isEmptyOrNull(user.getQq()) ? "" : user
					.getQq());
			weiboEdit
					.setText(StringUtils.isEmptyOrNull(user.getWeibo()) ? ""
							: user.getWeibo());
			emailEdit
					.setText(StringUtils.isEmptyOrNull(user.getEmail()) ? ""
							: user.getEmail());
			weixinEdit
					.setText(StringUtils.isEmptyOrNull(user.getWeixin()) ? ""
							: user.getWeixin());

			if ("1".equals(user.getSex())) {
				maleButton.setChecked(true);
			} else {
				femaleButton.setChecked(true);
			}
		}
	}

	private void loadAvatar(String url) {
		// ImageLoadHandler receives this activity to react to the avatar load; head_icon is passed
		// to ImageDisplayOptions for both drawable arguments.
		ImageLoader.getInstance().displayImage(url, avatarImage,
				ImageDisplayOptions.buildDisplayOptions(R.drawable.head_icon,
						R.drawable.head_icon), new ImageLoadHandler(this));
	}

	private void saveProfile() {
		loadingDialog.show();

		HashMap<String, String> params = new HashMap<String, String>();

		// With neither radio checked, sex is sent as "0".
		if (maleButton.isChecked()) {
			params.put("sex", "1");
		} else {
			params.put("sex", "0");
		}

		// Field text is sent as typed, without trimming.
		params.put("signature", signatureEdit.getText().toString());
		params.put("linkman", nicknameEdit.getText().toString());
		params.put("address", addressText.getText().toString());
		params.put("qq", qqEdit.getText().toString());
		params.put("email", emailEdit.getText().toString());
		params.put("weibo", weiboEdit.getText().toString());
		params.put("weixin", weixinEdit.getText().toString());
		params.put("tokenid",
				PreferenceStore.getInstance().getString("tokenid"));

		String userUrl = CryptoUtils.appendParams(ApiUrls.modifyUserUrl, params);
		httpClient.ajaxStringWithParams(userUrl, params, new SaveCallback(this));
	}

	/**
	 * Only nickname, QQ and weibo are checked; signature, email and weixin pass unchecked. The
	 * nickname must be non-empty with a width of at most 10 (a width of 11 is rejected). QQ and
	 * weibo are checked only when non-empty: QQ must be all digits, weibo must be a URL. The first
	 * failing field's row shakes and takes focus.
	 */
	private boolean validateForm() {
		boolean validated = false;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake_x);

		if (StringUtils.isNullOrEmpty(nicknameEdit.getText().toString())) {
			ToastUtils.showToast(this, "昵称不能为空！");
			findViewById(R.id.linkmanLayout).startAnimation(anim);
			findViewById(R.id.linkmanLayout).requestFocus();
		} else if (nicknameEdit.getText() != null
				&& CommonUtils.getStringWidth(nicknameEdit.getText()
						.toString()) > 10) {
			ToastUtils.showToast(this, "昵称不能超过10个字符或者数字!");
			findViewById(R.id.linkmanLayout).startAnimation(anim);
			findViewById(R.id.linkmanLayout).requestFocus();
		} else if (qqEdit.getText() != null && qqEdit.getText().length() > 0
				&& !StringUtils.isDigitsOnly(qqEdit.getText().toString())) {
			ToastUtils.showToast(this, "QQ输入不正确!");
			findViewById(R.id.qqLayout).startAnimation(anim);
			findViewById(R.id.qqLayout).requestFocus();
		} else if (weiboEdit.getText() != null
				&& weiboEdit.getText().length() > 0
				&& !StringUtils.isUrl(weiboEdit.getText().toString())) {
			ToastUtils.showToast(this, "链接输入不正确!");
			findViewById(R.id.weiboLayout).startAnimation(anim);
			findViewById(R.id.weiboLayout).requestFocus();
		} else {
			validated = true;
		}

		return validated;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			// The camera result starts a crop of CameraUtil.cameraUri at avatarWidth by
			// avatarHeight; the crop returns under request code 3.
			if (requestCode == 2) {
				photoUri = CameraUtil.cameraUri;
				CameraUtil.cropImage(this, photoUri, avatarWidth, avatarHeight,
						3, true);
			}

			// 图片剪切
			if (requestCode == 3) {
				// After the crop, the path of photoUri is posted to imageHandler; a null URI or
				// path is skipped silently.
				if (photoUri != null) {
					String path = photoUri.getPath();
					if (path != null) {
						System.out.println(path);
						imageHandler.obtainMessage(1, path)
								.sendToTarget();
					}
				}
			}
		}

		// Checked independently of RESULT_OK. It reads the "picpath" preference and crops that
		// file, passing avatarWidth for both size arguments and false for the last flag.
		if (requestCode == 200
				&& resultCode == 201) {
			photoUri = Uri.fromFile(new File(PreferenceStore.getInstance()
					.getString("picpath")));
			CameraUtil.cropImage(this, photoUri, avatarWidth, avatarWidth,
					3, false);
		}

		// ChooseCity returns result code 1 with an Intent; a back press yields a different result
		// code, so the check fails before data.hasExtra is reached, which avoids a null data.
		if (1 == requestCode && 1 == resultCode
				&& data.hasExtra("city")) {
			addressText.setText(data.getStringExtra("city"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.profileAddress:
			AppManager.getInstance().startActivityForResult(this,
					new Intent(this, ChooseCity.class), 1);
			break;

		case R.id.saveButton:
			if (validateForm()) {
				saveProfile();
			}
			break;

		case R.id.profileImage:
			// A fresh ActionPopup is built on every tap; PhotoPickerListener receives this
			// activity to start the camera or picker.
			avatarMenu = new ActionPopup(this, new PhotoPickerListener(this));
			avatarMenu.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_border);

		if (getIntent().hasExtra("bean")) {
			user = (FindUserBean) getIntent().getSerializableExtra("bean");
		}

		// The crop sizes are based on screen metrics, and are read before any result can arrive.
		avatarWidth = CommonUtils.getContentWidth(this, 0);
		avatarHeight = CommonUtils.getScreenHeight(this);

		findViewById(R.id.backButton).setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.titleTextView);
		titleText.setText("修改个人资料");

		avatarImage = (ImageView) findViewById(R.id.profileImage);
		avatarImage.setOnClickListener(this);

		addressText = (TextView) findViewById(R.id.profileAddressText);

		accountLabel = (TextView) findViewById(R.id.accountLabel);
		signatureEdit = (EditText) findViewById(R.id.signatureBlock);
		nicknameEdit = (EditText) findViewById(R.id.linkmanBlock);
		linkmanEdit = (EditText) findViewById(R.id.trueLinkmanBlock);
		qqEdit = (EditText) findViewById(R.id.qqBlock);
		weixinEdit = (EditText) findViewById(R.id.weixinBlock);
		weiboEdit = (EditText) findViewById(R.id.weiboBlock);
		emailEdit = (EditText) findViewById(R.id.emailBlock);

		findViewById(R.id.profileAddress).setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);

		loadingDialog = new LoadingDialog(this);

		maleButton = (RadioButton) findViewById(R.id.maleRadio);
		femaleButton = (RadioButton) findViewById(R.id.femaleRadio);
		// Must run after every field lookup above, because fillUserInfo writes into all of them.
		fillUserInfo();
	}

}
