/*
 * Shows a user profile in one of two modes, chosen by the boolean extra "mine", which defaults to
 * true when absent. In own-profile mode it loads the logged-in user through loadProfile and shows
 * a cached cover through picHandler. It also replaces the cover through a crop chain in
 * onActivityResult and listens for update broadcasts. In other-user mode it looks the user up by
 * the "keyuid" extra and keeps the "uid" extra as targetUid for follow requests and list screens.
 * It also shows a follow button styled from userBean's relation. Network replies go to helper
 * callbacks built with this activity, and refreshProfile is the package-visible step that copies
 * userBean into the header views.
 */
package com.midatra.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.midatra.R;
import com.midatra.bean.FindUserBean;
import com.midatra.util.AnalyticsHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.CameraUtil;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.ImageDisplayOptions;
import com.midatra.util.PreferenceStore;
import com.midatra.util.SpinAnimation;
import com.midatra.util.StringUtils;
import com.midatra.view.ActionPopup;
import com.midatra.view.PullRefleshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;

/**
 * 个人资料界面
 */

@SuppressLint("NewApi")
public class Mine
		extends BaseActivity
{
	private TextView usernameView;
	private TextView signatureView;
	private TextView levelView;
	private TextView genderView;
	private TextView birthdayView;
	private TextView cityView;
	private TextView schoolView;
	private TextView displayNameView;
	private TextView jobView;
	private TextView hobbyView;
	private TextView hometownView;
	private TextView emailView;
	private ImageView genderIconView;
	private LoadingDialog loadingDialog;
	ProgressBar progressBar;
	LinearLayout headerLayout;
	View topBarView;
	View bottomBarView;
	View emptyView;
	Button followButton;
	String avatarUrl;
	SpinAnimation spinAnimation;
	/**
	 * The key sent as the uid parameter in loadUserInfo. It is set only in other-user mode when a
	 * "keyuid" extra is present.
	 */
	String keyUid;
	/**
	 * Read from the "uid" extra together with keyUid. It is the user that updateFollow acts on and
	 * is passed to the list screens, and it stays null in own-profile mode.
	 */
	String targetUid;
	/**
	 * Null until a profile reply is stored. While it is null, the follow and avatar clicks in
	 * other-user mode and the chat click do nothing, and refreshProfile skips binding.
	 */
	FindUserBean userBean;
	IntentFilter updateFilter;
	/**
	 * Set just before each crop is launched, then read back when the crop result with request code
	 * 3 arrives.
	 */
	Uri photoUri; //系统相机缓存串
	private PullRefleshScrollView scrollView;
	RelativeLayout rootLayout;
	ImageView avatarView;
	private ImageView coverView;
	private ActionPopup actionPopup;
	int topHeight = 0;
	int bottomHeight = 0;
	int scrollDistance = 0;
	/**
	 * Passed to SpinAnimation by initSpinAnimation. Both are 0 until assigned.
	 */
	float centerX;
	float centerY;
	/**
	 * Defaults to true, so an intent without the "mine" extra opens the own profile.
	 */
	boolean isMine = true;
	/**
	 * Read from CommonUtils in onCreate. It sets the cover's width and height scaling and the size
	 * of both crop requests.
	 */
	private int contentWidth = 0;
	private int screenHeight = 0;
	/**
	 * Registered only in own-profile mode, which is why onDestroy checks it for null.
	 */
	private UpdateReceiver profileReceiver;
	/**
	 * Scales the cover to contentWidth while keeping the bitmap's aspect ratio. For example, a
	 * 540x300 bitmap with contentWidth 1080 gets height 300 * 1080 / 540 = 600. The product is
	 * taken before the integer division, so the height loses only the final fraction. Width is
	 * forced to contentWidth only for a narrower bitmap, so a wider one keeps the layout's current
	 * width.
	 */
	void setCoverImage(Bitmap bmp)
	{
		// Clears the background so that only the bitmap shows in the cover view.
		coverView.setBackgroundDrawable(null);
		ViewGroup.LayoutParams params = coverView.getLayoutParams();
		int width = bmp.getWidth();
		params.height = bmp.getHeight() * contentWidth / width;
		if (width < contentWidth) {
			params.width = contentWidth;
		}
		coverView.setLayoutParams(params);
		coverView.setImageBitmap(bmp);
		
		// Measures with an exact width and a height spec of 0, which MeasureSpec reads as
		// UNSPECIFIED with size 0.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth,
				View.MeasureSpec.EXACTLY);
		coverView.measure(widthSpec,
				0);
		// Hands the same bitmap to AQuery with a fixed ratio argument, after the layout params
		// above are already applied.
		AQuery aQuery = httpClient.getAQuery();
		aQuery.id(coverView).image(bmp,
				0.54791F);
	}
	
	/**
	 * Receives message 1 with a file path as obj. onCreate sends it for the cached cover, and
	 * onActivityResult sends it after a crop.
	 */
	private Handler picHandler = new CoverImageHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode,
			Intent data)
	{
		
		// Only requests 2 and 3 require RESULT_OK. The request 200 and request 1 cases below test
		// their own result codes.
		if (resultCode == Activity.RESULT_OK) {
			
			// Request 2 returns from the camera. The URI kept in CameraUtil.cameraUri is cropped
			// to contentWidth by screenHeight, and the crop is started with request code 3.
			if (requestCode == 2) {
				photoUri = CameraUtil.cameraUri;
				CameraUtil.cropImage(this,
						photoUri,
						contentWidth,
						screenHeight,
						3,
						true);
			}
			
			// The cropped file path goes to picHandler as message 1, the same message onCreate
			// posts for the cached "minefilename" cover.
			if (requestCode == 3) {
				// photoUri holds the URI set just before the crop was launched, by either the
				// camera branch or the request 200 branch. If it is null, the result is ignored.
				if (photoUri != null) {
					String fileName = photoUri.getPath();
					if (fileName != null) {
						System.out.println(fileName);
						picHandler.obtainMessage(1,
								fileName)
								.sendToTarget();
					}
				}
			}
		}
		// On request 200 with result 201, the picture path stored under "picpath" is cropped to a
		// square of contentWidth on each side. Request code 3 is used again so the branch above
		// handles the result, and the last argument is false here, unlike the camera branch.
		if (requestCode == 200 && resultCode == 201) // 请求相机 选择为设置背景
		{
			photoUri = Uri.fromFile(new File(PreferenceStore.getInstance().getString("picpath")));
			CameraUtil.cropImage(this,
					photoUri,
					contentWidth,
					contentWidth,
					3,
					false);
		}
		// Request 1 is the editor started from the avatar or follow button on the own profile.
		// Result 3 from it reloads the profile from the server.
		if (1 == requestCode && resultCode == 3) {// 跟新信息
			loadProfile();
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		// The rows in the footer view use the same ids as the main layout rows, so clicks on
		// either copy reach the same case.
		switch (v.getId()) {
			case R.id.txt_bcak:
				finish();
				break;
			case R.id.layout_cricle1:
				Intent intent = new Intent(this,
						BaseCricleFrgmentActivity.class);
				AppManager.getInstance().startActivity(this,
						intent.putExtra("tid",
								"2"));
				break;
			case R.id.layout_cricle2:
				Intent sharesIntent = new Intent(this,
						BaseCricleFrgmentActivity.class);
				// The uid extra is added only on another user's profile, and the same pattern
				// repeats for rows 3 and 5.
				if (!isMine) {
					sharesIntent.putExtra("uid",
							targetUid);
				}
				AppManager.getInstance().startActivity(this,
						sharesIntent.putExtra("tid",
								"3"));
				break;
			
			case R.id.layout_cricle3:
				Intent circleIntent = new Intent(this,
						CircleActivity.class);
				if (!isMine) {
					circleIntent.putExtra("uid",
							targetUid);
				}
				AppManager.getInstance().startActivity(this,
						circleIntent);
				break;
			case R.id.layout_cricle4:
				// The broadcast is sent only on the own profile. This activity's own receiver also
				// listens for that action.
				if (isMine) {
					sendBroadcast(new Intent("cn.Midatra.ponitupdate")); // 加积分
				}
				AppManager.getInstance().startActivity(this,
						new Intent(this,
								BaseCricleFrgmentActivity.class).putExtra("tid",
								"4"));
				break;
			case R.id.layout_cricle5:
				Intent commentsIntent = new Intent(this,
						BaseCricleFrgmentActivity.class);
				if (!isMine) {
					commentsIntent.putExtra("uid",
							targetUid);
				}
				
				AppManager.getInstance().startActivity(this,
						commentsIntent.putExtra("tid",
								"5"));
				
				break;
			case R.id.btn_follow: // 关注按钮
			// The follow button and the avatar share one action. The own profile opens the editor
			// with request code 1. Another user's profile, once its lookup has returned, unfollows
			// when relation is "1" or "2" (shown greyed out) and follows otherwise.
			case R.id.img_photo:
				if (isMine) {
					AppManager.getInstance().startActivityForResult(this,
							new Intent(this,
									EditActivity.class).putExtra("bean",
									userBean),
							1);
				} else if (userBean != null) {
					// A relation of "2" unfollows, and a null relation counts as not followed, so
					// the click follows. updateFollowButton uses the same two values to pick the
					// grey style.
					if (!"1".equals(userBean.getRelation()) && !"2".equals(userBean.getRelation()))
						updateFollow(true);
					else
						updateFollow(false);
				}
				break;
			case R.id.layout_setting:
				AppManager.getInstance().startActivity(this,
						new Intent(this,
								Setting.class));
				break;
			case R.id.img_desc:// 添加背景图片
				// Cover replacement is offered only on the own profile, and PhotoPickListener
				// handles the popup's choice.
				if (isMine) {
					actionPopup = new ActionPopup(this,
							new PhotoPickListener(this));
					actionPopup.show();
				}
				break;
			case R.id.txt_line_channel4:// 聊天
				// Chat opens for userBean's id rather than targetUid. A missing username is sent
				// as an empty string.
				if (userBean != null) {
					Intent chatIntent = new Intent(Mine.this,
							TalkListActivity.class);
					chatIntent.putExtra("uid",
							userBean.getId());
					chatIntent.putExtra("username",
							StringUtils.isNullOrEmpty(userBean.getUsername()) ? "" : userBean.getUsername()); // 获取用户名
					chatIntent.putExtra("sex",
							userBean.getSex());
					AppManager.getInstance().startActivity(this,
							chatIntent); // 将用户名传到下个界面
				}
				break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		// Only an explicit false in the "mine" extra switches to other-user mode.
		if (getIntent().hasExtra("mine")) {
			isMine = getIntent().getBooleanExtra("mine",
					true);
		}
		screenHeight = CommonUtils.getScreenHeight(this);
		contentWidth = CommonUtils.getContentWidth(this,
				0);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
		scrollView = (PullRefleshScrollView) findViewById(R.id.scroll);
		// The header is inflated without a parent and given to the scroll view. Every header field
		// below is then found inside headerLayout rather than the activity layout.
		headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.widget_profile_header,
				null);
		scrollView.setContentLayout(headerLayout);
		topBarView = findViewById(R.id.layout_top);
		progressBar = (ProgressBar) headerLayout.findViewById(R.id.progreb_level1);
		
		usernameView = (TextView) headerLayout.findViewById(R.id.txt_name);
		levelView = (TextView) headerLayout.findViewById(R.id.txt_channel1);
		genderView = (TextView) headerLayout.findViewById(R.id.txt_age);
		cityView = (TextView) headerLayout.findViewById(R.id.txt_channel2);
		schoolView = (TextView) headerLayout.findViewById(R.id.txt_channel3);
		birthdayView = (TextView) headerLayout.findViewById(R.id.txt_channel5);
		signatureView = (TextView) headerLayout.findViewById(R.id.txt_desc);
		genderIconView = (ImageView) headerLayout.findViewById(R.id.img_boy_girl);
		displayNameView = (TextView) headerLayout.findViewById(R.id.txt_nickname);
		jobView = (TextView) headerLayout.findViewById(R.id.txt_job);
		hobbyView = (TextView) headerLayout.findViewById(R.id.txt_hope);
		hometownView = (TextView) headerLayout.findViewById(R.id.txt_com);
		emailView = (TextView) headerLayout.findViewById(R.id.txt_e_mail);
		// Starts invisible and holds its own copies of the channel rows, which get listeners
		// further down.
		emptyView = getLayoutInflater().inflate(R.layout.layout_foot_empty,
				null);
		emptyView.setVisibility(View.INVISIBLE);
		bottomBarView = findViewById(R.id.layout_bottom);
		topBarView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
		bottomBarView.getViewTreeObserver().addOnGlobalLayoutListener(new FooterAddListener(this));
		scrollView.setScrollViewCallBack(new ScrollListener(this));
		
		scrollView.initScroll();
		followButton = (Button) findViewById(R.id.btn_follow);
		followButton.setOnClickListener(this);
		// Other-user mode shows the chat and back controls and hides rows 1 and 4, two labels and
		// the settings row.
		if (!isMine) {
			findViewById(R.id.btn_setting_edit).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_other_user).setVisibility(View.VISIBLE);
			
			findViewById(R.id.layout_cricle1).setVisibility(View.GONE);
			findViewById(R.id.txt_cricle3).setVisibility(View.GONE);
			findViewById(R.id.layout_cricle4).setVisibility(View.GONE);
			findViewById(R.id.txt_cricle4).setVisibility(View.GONE);
			findViewById(R.id.layout_cricle1).setVisibility(View.GONE);
			findViewById(R.id.layout_setting).setVisibility(View.GONE);
			findViewById(R.id.txt_line_channel4).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_line_channel4).setOnClickListener(this);
			findViewById(R.id.txt_bcak).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_bcak).setOnClickListener(this);
		}
		// Row listeners are set in both modes, including on rows hidden above, and again on the
		// footer copies.
		findViewById(R.id.layout_cricle2).setOnClickListener(this);// 发帖
		findViewById(R.id.layout_cricle3).setOnClickListener(this);// 圈子
		findViewById(R.id.layout_cricle4).setOnClickListener(this);// 积分
		findViewById(R.id.layout_cricle5).setOnClickListener(this);// 我的问答
		findViewById(R.id.layout_cricle1).setOnClickListener(this);// 活动；
		emptyView.findViewById(R.id.layout_cricle2).setOnClickListener(this);
		emptyView.findViewById(R.id.layout_cricle3).setOnClickListener(this);
		emptyView.findViewById(R.id.layout_cricle1).setOnClickListener(this);
		emptyView.findViewById(R.id.layout_cricle4).setOnClickListener(this);
		emptyView.findViewById(R.id.layout_cricle5).setOnClickListener(this);
		findViewById(R.id.layout_setting).setOnClickListener(this);
		avatarView = (ImageView) headerLayout.findViewById(R.id.img_photo);
		coverView = (ImageView) headerLayout.findViewById(R.id.img_desc);
		coverView.setOnClickListener(this);
		// A cover path cached under "minefilename" is shown before the profile request returns.
		// The avatar click and the update receiver are set up only in this branch.
		if (isMine) {
			String picPath = PreferenceStore.getInstance().getString("minefilename");
			if (!StringUtils.isNullOrEmpty(picPath)) {
				picHandler.obtainMessage(1,
						picPath)
						.sendToTarget();
			}
			avatarView.setOnClickListener(this); // 换头像
			loadProfile();
			registerUpdateReceiver();
		} else {
			// Without a "keyuid" extra, no lookup is sent and userBean stays null.
			if (getIntent().hasExtra("keyuid")) {
				keyUid = getIntent().getStringExtra("keyuid");
				targetUid = getIntent().getStringExtra("uid");
				loadUserInfo(keyUid);
			}
		}
		avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new CenterPointListener(this));
		loadingDialog = new LoadingDialog(this);
		AnalyticsHelper.sendEvent(this,
				"event_006");
	}
	
	/**
	 * Looks up one user by key, with uidtype and findtype both "1". The same map builds the URL
	 * through CryptoUtils.appendParams and is also sent as the request parameters, and the reply
	 * goes to UserListCallback.
	 */
	private void loadUserInfo(String keyUid)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uidtype",
				"1");
		params.put("findtype",
				"1");
		params.put("uid",
				keyUid);
		params.put("tokenid",
				PreferenceStore.getInstance().getString("tokenid")); // 用户令牌
		String url = CryptoUtils.appendParams(ApiUrls.findUserUrl,
				params);
		
		httpClient.ajaxStringWithParams(url,
				params,
				new UserListCallback(this));
	}
	
	/**
	 * optype "1" follows targetUid and "0" unfollows it. The loading dialog is shown first and
	 * stays up until hideLoading is called.
	 */
	private void updateFollow(boolean follow)
	{
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid",
				targetUid);
		params.put("optype",
				follow ? "1" : "0");
		params.put("tokenid",
				PreferenceStore.getInstance().getString("tokenid")); // 用户令牌
		String url = CryptoUtils.appendParams(ApiUrls.setUserAttentionUrl,
				params);
		
		httpClient.ajaxStringWithParams(url,
				params,
				new RelationCallback(this));
	}
	
	/**
	 * Displays avatarUrl in the avatar view through the ImageLoader singleton, with the default
	 * head drawable passed to the display options and ImageAnimListener attached to the load.
	 */
	final void loadAvatar()
	{
		ImageLoader.getInstance().displayImage(avatarUrl,
				avatarView,
				ImageDisplayOptions.buildDisplayOptions(R.drawable.default_img_head,
						R.drawable.default_img_head),
				new ImageAnimListener(this));
	}
	
	/**
	 * Relations "1" and "2" both get the grey style but with different labels. Any other value,
	 * null included, shows the white follow label.
	 */
	final void updateFollowButton(String relation)
	{
		if ("1".equals(relation)) {
			followButton.setText("已关注");
			followButton.setTextColor(Color.parseColor("#c0c0c0"));
			followButton.setBackgroundResource(R.drawable.gray_bg_selector);
		} else if ("2".equals(relation)) {
			followButton.setText("互关注");
			followButton.setTextColor(Color.parseColor("#c0c0c0"));
			followButton.setBackgroundResource(R.drawable.gray_bg_selector);
		} else {
			followButton.setText("关注");
			followButton.setTextColor(Color.parseColor("#ffffff"));
			followButton.setBackgroundResource(R.drawable.btn_follow_selector);
		}
	}
	
	/**
	 * 注册广播 跟新头像用户信息
	 */
	
	private void registerUpdateReceiver()
	{
		// Listens for three actions, one of which this activity sends itself from the row 4 click.
		updateFilter = new IntentFilter();
		updateFilter.addAction("com.hizher.updatepic");
		updateFilter.addAction("com.hizher.updateinfo");
		updateFilter.addAction("cn.Midatra.ponitupdate");
		profileReceiver = new UpdateReceiver(this);
		registerReceiver(profileReceiver,
				updateFilter);
	}
	
	/**
	 * 查看登录用户的信息
	 */
	final void loadProfile()
	{
		// Identifies the user by the stored token alone, and the reply goes to UserInfoCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tokenid",
				PreferenceStore.getInstance().getString("tokenid"));
		String url = CryptoUtils.appendParams(ApiUrls.loginUserUrl,
				params);
		httpClient.ajaxStringWithParams(url,
				params,
				new UserInfoCallback(this));
		
	}
	
	final void refreshProfile()
	{
		// Skips binding while no profile is stored, so it can be called before any reply has
		// arrived.
		if (userBean != null) {
			bindProfile();
		}
	}
	
	/**
	 * Requires a non-null userBean, which is why refreshProfile checks for it first.
	 */
	private void bindProfile()
	{
		
		avatarUrl = userBean.getHeadfilenameurl();
		// The avatar is reloaded only when a URL is present. An empty URL leaves whatever image is
		// already shown.
		if (!StringUtils.isEmptyOrNull(avatarUrl)) loadAvatar();
		usernameView.setText(StringUtils.isEmptyOrNull(userBean.getUsername()) ? "" : userBean.getUsername());
		// An empty signature is replaced by fixed placeholder text. City, school, level, age and
		// birthday are set exactly as returned, unlike the later fields, which turn empty values
		// into "".
		signatureView.setText(StringUtils.isEmptyOrNull(userBean.getSignature()) ? "我很懒，我没有签名档" : userBean.getSignature());
		cityView.setText(userBean.getCity());
		
		schoolView.setText(userBean.getSchool());
		levelView.setText(userBean.getLevel());
		// genderView shows the age value.
		genderView.setText(userBean.getAge());
		birthdayView.setText(userBean.getBirthday());
		displayNameView.setText(StringUtils.isEmptyOrNull(userBean.getLinkman()) ? "" : userBean.getLinkman());
		jobView.setText(StringUtils.isEmptyOrNull(userBean.getJob()) ? "" : userBean.getJob());
		hobbyView.setText(StringUtils.isEmptyOrNull(userBean.getHobby()) ? "" : userBean.getHobby());
		hometownView.setText(StringUtils.isEmptyOrNull(userBean.getHometown()) ? "" : userBean.getHometown());
		emailView.setText(StringUtils.isEmptyOrNull(userBean.getEmail()) ? "" : userBean.getEmail());
		// Sex "1" picks the boy icon. Any other value, null included, picks the girl icon.
		genderIconView.setImageResource("1".equals(userBean.getSex()) ? R.drawable.icon_boy : R.drawable.icon_girl);
		if (!isMine) {
			updateFollowButton(userBean.getRelation());
		}
	}
	
	private void showLoading()
	{
		// Creates the dialog on demand if none exists yet.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}
	
	final void hideLoading()
	{
		// Does nothing when the dialog is missing or not showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
	}
	
	public void initSpinAnimation()
	{
		// Builds one full turn from 0 to 360 degrees over 1000 ms with an accelerating
		// interpolator. The pivot values are read when this runs, so a later change to centerX or
		// centerY needs another call.
		spinAnimation = new SpinAnimation(0f,
				360f,
				centerX,
				centerY,
				1.0f,
				true);
		spinAnimation.setDuration(1000);
		spinAnimation.setInterpolator(new AccelerateInterpolator());
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The receiver exists only in own-profile mode. The null check skips unregistering one
		// that was never registered.
		if (profileReceiver != null) {
			unregisterReceiver(profileReceiver);
		}
		
	}
	
	/**
	 * 按键的重写
	 */
	@Override
	public boolean onKeyDown(int keyCode,
			KeyEvent event)
	{
		// Back is reported as unhandled on the own profile and as consumed on another user's
		// profile; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode,
					event);
			if (isMine) return false;
			return true;
		}
		return super.onKeyDown(keyCode,
				event);
	}
	
}
