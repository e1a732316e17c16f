/*
 * Shows one forum post in a WebView, with the author's avatar and nickname above it and a toolbar
 * of post actions below. The post comes either from a PostDeailBean passed in the intent as
 * "pBean" or, when opened from a push notification, from a request built from the notification's
 * "id" and "sn" extras. loadPost copies the bean into the shared fields (postId, URLs, author
 * data) that every later request and click handler reads, so it must have run before any action.
 * Favorite, unfavorite, shield, report and share each post an optype code to the same operation
 * endpoint. The reply panel is inflated lazily from a ViewStub, and the back key closes it before
 * stepping back through the WebView's history.
 */
package com.midatra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.midatra.R;
import com.midatra.bean.PostDeailBean;
import com.midatra.util.AnalyticsHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.ImageDisplayOptions;
import com.midatra.util.PreferenceStore;
import com.midatra.util.SharePopupMenu;
import com.midatra.util.StringUtils;
import com.midatra.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDeailActivity extends BaseActivity {

	// 控件
	/** 作者昵称 */
	private TextView nicknameView;
	/** 帖子url */
	String currentUrl;
	/** 屏蔽帖子 */
	TextView reportView;
	/** 头像url */
	String imageUrl;
	/** 帖子中用户的用户名 */
	String authorUsername;
	/** 帖子中用户的昵称 */
	String authorNickname;
	/** 帖子中用户的用户ID */
	String authorUid;
	/** 帖子ID */
	private String postId;
	/** 父类ID */
	private String parentClassId;
	/**
	 * Checked by showReplyBox: the value "1" blocks replying, and any other value, including null,
	 * lets the reply box open.
	 */
	public String replyState;
	/** 当前子类ID */
	private String classId;
	/** 查看楼主 */
	private TextView lookAuthorText;
	/** 查看所有帖子url */
	String allPostsUrl, shareTitle;
	/** 只看作者url */
	String authorOnlyUrl, shareContent;
	/** 收藏 */
	TextView favoriteText;
	/** 查看父类 */
	Button classButton;
	/** 回复内容框 */
	EditText replyEdit;
	/** 帖子操作菜单 */
	PopupWindow menuPopup;
	/** 帖子头像view */
	ImageView avatarView;
	/** WebView对象 */
	WebView webView;
	/** 水平进度条 */
	ProgressBar progressBar;
	/** WebSettings */
	WebSettings webSettings;
	/** 工具条栏 */
	View toolbar, replyPanel;
	/** 回复框 */
	ViewStub replyStub;
	/** 加载数据框 */
	LoadingDialog loadingDialog;

	/** 帖子实体对象 **/
	PostDeailBean pBean;

	private int pageNumber = 1;

	private int pageSize = 0;

	private String keyword = "";

	Animation shakeAnimation;

	/** 是否收藏 */
	boolean favorited = false;
	
	/**
	 * Runs only one of two loading paths, chosen by whether the intent carries a "pBean" extra.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_viewcontent);
		ShareSDK.initSDK(getApplicationContext(), false);

		loadingDialog = new LoadingDialog(this);
		/** WebView视图 */
		webView = (WebView) findViewById(R.id.detail_msg_webview);
		/** 返回栏 */
		findViewById(R.id.back).setOnClickListener(this);

		/** 帖子操作按钮 */
		findViewById(R.id.detial_post_ico).setOnClickListener(this);
		findViewById(R.id.detail_shield).setOnClickListener(this);
		findViewById(R.id.detue_share).setOnClickListener(this);
		findViewById(R.id.author).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);

		// 水平进度条
		progressBar = (ProgressBar) findViewById(R.id.detail_progress_bar);

		webView.getSettings().setJavaScriptEnabled(true);
		// PostProgressClient is given this activity so that it can reach the fields declared
		// above.
		webView.setWebChromeClient(new PostProgressClient(this));

		webView.setScrollBarStyle(8);

		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		// 开启插件支持
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);

		// 关闭内置的缩放控件
		webSettings.setBuiltInZoomControls(false);
		
		// 获得焦点
		webView.requestFocus();
		// 设置WebViewClient对象
		webView.setWebViewClient(new PostWebViewClient(this));
		// The download and touch listeners also receive this activity, so they share its state.
		webView.setDownloadListener(new WebViewDownloadListener(this));
		webView.setOnTouchListener(new PostTouchListener(this));

		// 工具条
		toolbar = findViewById(R.id.postview_toolbar);

		// The reply layout is kept as a stub until the first tap on reply, so it is inflated only
		// if needed.
		replyStub = (ViewStub) findViewById(R.id.layout_reply);

		avatarView = (ImageView) findViewById(R.id.detail_avatar);
		avatarView.setOnClickListener(this);

		shakeAnimation = AnimationUtils.loadAnimation(PostDeailActivity.this, R.anim.rotateshake);
		// A bean in the intent is read directly. Otherwise the extras are treated as a push
		// payload whose extra field holds a JSON string.
		if (getIntent().hasExtra("pBean")) {
			loadPost(false);
		} else {
			if (getIntent() != null) {
				Bundle bundle = getIntent().getExtras();
				System.out.println("----------打开数据---------");
				System.out.println(bundle.getString(JPushInterface.EXTRA_ALERT));

				// 获取附加字段
				String strs = bundle.getString(JPushInterface.EXTRA_EXTRA);
				System.out.println(strs);
				// If the JSON cannot be parsed, or has no "sn" or "id" key, the exception is
				// printed and no post is loaded. The loading dialog is also never shown, because
				// show() comes after those getString calls.
				try {
					JSONObject json = new JSONObject(strs);
					System.out.println("sn:" + json.getString("sn"));
					System.out.println("id:" + json.getString("id"));
					loadingDialog.show();
					loadPushPost(json.getString("id"), json.getString("sn"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				

			}
		}
		AnalyticsHelper.sendEvent(this,"event_002");
	}

	/**
	 * 提交帖子操作
	 * 
	 * @param optype 操作类型
	 */
	private void postOperation(int optype) {
		// The dialog is created again only if the field is null, so this method can be called
		// before or after onCreate sets it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(PostDeailActivity.this);
		}
		loadingDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", postId);
		// Codes used in this class: 1 favorite, 2 unfavorite, 3 shield, 4 report, and 5 share
		// record (sent by recordView).
		params.put("optype", String.valueOf(optype));
		params.put("tokenid", PreferenceStore.getInstanceWithContext(PostDeailActivity.this).getString("tokenid"));

		// The same params map is appended to the URL and also passed as the request parameters.
		String url = CryptoUtils.appendParams(ApiUrls.setInfoOperUrl, params);
		// The callback is given the optype so it can tell which of the operations above the
		// response belongs to.
		httpClient.ajaxStringWithParams(url, params, new FavoriteCallback(this,optype));
	}

	private void showMenu(View view) {
		// The popup is built only on the first open and reused after that. The favorite label is
		// set only here, so it shows the value favorited had at that moment.
		if (menuPopup == null) {
			View contentView = LayoutInflater.from(PostDeailActivity.this).inflate(R.layout.popup_postmenu, null);
			int screenWidth = CommonUtils.getContentWidth(PostDeailActivity.this, 0);

			// The width is a third of the content width plus 80, so a 1080-wide content area gives
			// 1080 / 3 + 80 = 440.
			menuPopup = new PopupWindow(contentView, screenWidth / 3 + 80, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable together with focusable and outside-touchable lets a tap
			// outside the popup close it.
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setAnimationStyle(R.style.popwin_anim_style_menu);

			lookAuthorText = (TextView) contentView.findViewById(R.id.posts_look_author);
			favoriteText = (TextView) contentView.findViewById(R.id.posts_favorite);

			contentView.findViewById(R.id.posts_look_author_outer).setOnClickListener(this);
			contentView.findViewById(R.id.posts_unfavorite).setOnClickListener(this);
			contentView.findViewById(R.id.posts_report).setOnClickListener(this);
			contentView.findViewById(R.id.posts_favorite_outer).setOnClickListener(this);

			if (favorited) {
				favoriteText.setText("已经收藏");
			} else {
				favoriteText.setText("收藏");
			}
		}

		menuPopup.showAsDropDown(view);
	}

	private void setViewVisible(View view, boolean visible) {
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 分享时提交帖子操作记录
	 */
	private void recordView(String postId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", postId);
		// Optype 5 records a share. Unlike postOperation, this shows no loading dialog and gets
		// the preference store without a context.
		params.put("optype", String.valueOf(5));
		params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
		String url = CryptoUtils.appendParams(ApiUrls.setInfoOperUrl, params);
		httpClient.ajaxStringWithParams(url, params, new PrintResponseCallback(this));
	}

	/**
	 * 加载通过推送接收到的post
	 */
	private void loadPushPost(String postId, final String topicId) {
		Map<String, String> params = new HashMap<String, String>();
		// The value that loadPushPost takes as topicId is sent as "sn", and postId is sent as
		// "id".
		params.put("sn", topicId);
		params.put("id", postId);

		String url = CryptoUtils.appendParams(ApiUrls.infoItemUrl, params);
		// Nothing else is loaded here. PostDetailCallback receives this activity and handles the
		// response.
		httpClient.ajaxStringWithParams(url, params, new PostDetailCallback(this));
	}

	/**
	 * 加载帖子
	 */
	void loadPost(boolean refresh) {

		// With refresh false, the bean is read again from the intent. With refresh true, whatever
		// pBean already holds is reused, so a caller must assign pBean first or getUrl() below
		// will fail.
		if (!refresh) {
			pBean = (PostDeailBean) getIntent().getSerializableExtra("pBean");
			// Without a bean there is nothing to show, so the screen closes.
			if (pBean == null) {
				finish();
				return;
			}
			parentClassId = pBean.getBclass();
			classId = pBean.getClassz();
			// The category button is wired up, and its title loaded, only when the parent class id
			// is "1".
			if ("1".equals(parentClassId)) {
				classButton = (Button) findViewById(R.id.header_classname);
				classButton.setOnClickListener(this);
				loadClassInfo();// 加载分类名称
			}
		}
		
		// Both views start from the same URL with whitespace removed. For a URL ending "?tid=5",
		// the author-only view is "?tid=5&mode=1".
		allPostsUrl = currentUrl = CommonUtils.removeWhitespace(pBean.getUrl());
		authorOnlyUrl = currentUrl + "&mode=1";
		imageUrl = pBean.getHeadfilename();
		authorUsername = StringUtils.isNullOrEmpty(pBean.getUsername()) ? "" : pBean.getUsername();
		authorNickname = StringUtils.isNullOrEmpty(pBean.getLinkman()) ? "" : pBean.getLinkman();
		authorUid = pBean.getUid();
		postId = pBean.getTid();
		// The avatar image uses the default user icon while loading and when loading fails.
		webView.loadUrl(currentUrl);
		ImageLoader.getInstance().displayImage(imageUrl, avatarView, ImageDisplayOptions.buildDisplayOptions(R.drawable.default_user_icon, R.drawable.default_user_icon), new PostImageLoadListener(this));
		nicknameView = (TextView) findViewById(R.id.detail_description);
		reportView = (TextView) findViewById(R.id.detail_report_info);
		nicknameView.setText(authorNickname);
		reportView.setVisibility(View.GONE);

		// A flag of "1" shows the shield panel and also asks the server whether the post is
		// favorited. Any other flag hides the panel.
		if ("1".equals(pBean.getFlag())) {
			// 显示屏蔽
			setViewVisible(findViewById(R.id.detail_shield_panel), true);// 屏蔽
			loadTopicStatus();
		} else {
			setViewVisible(findViewById(R.id.detail_shield_panel), false);// 屏蔽
		}
	}

	/**
	 * 批量隐藏指定view
	 * 
	 * @param viewArray
	 */
	private void hideViews(View... viewArray) {
		for (View view : viewArray) {
			// Null entries are skipped, so callers can pass the result of findViewById without
			// checking it.
			if (view != null) {
				setViewVisible(view, false);
			}
		}
	}

	/**
	 * 显示回复框
	 */
	private void showReplyBox() {

		// 是否可以回复
		if (replyState != null && replyState.equals("1")) {
			ToastUtils.showToast(PostDeailActivity.this, "亲，该话题暂不支持回复");
			return;
		}

		// The first call inflates the stub and keeps the panel and edit box. Later calls switch
		// the panel between visible and gone.
		if (replyPanel == null) {
			replyPanel = replyStub.inflate();
			replyEdit = (EditText) replyPanel.findViewById(R.id.input_reply);
			replyPanel.findViewById(R.id.btn_commit_reply).setOnClickListener(this);
		} else if (replyPanel.getVisibility() == View.GONE) {
			replyPanel.setVisibility(View.VISIBLE);
		} else {
			replyPanel.setVisibility(View.GONE);
		}

		// 隐藏工具栏和屏蔽栏
		hideViews(toolbar, findViewById(R.id.detail_shield_panel));

		// The edit box exists once the stub has been inflated above, so focusing it and opening
		// the keyboard cannot hit a null field.
		replyEdit.setFocusable(true);
		replyEdit.setFocusableInTouchMode(true);
		replyEdit.requestFocus();
		replyEdit.setOnClickListener(this);
		CommonUtils.showKeyboard(PostDeailActivity.this, replyEdit);

	}

	/**
	 * 提交回复内容
	 */
	private void submitReply() {

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(PostDeailActivity.this);
		}
		loadingDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("infoid", postId);
		// The reply text is sent untrimmed, even though validateReply checks its trimmed length.
		params.put("content", replyEdit.getText().toString());
		params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));

		String url = CryptoUtils.appendParams(ApiUrls.saveReplyUrl, params);
		httpClient.ajaxStringWithParams(url, params, new ReplyCallback(this));
	}

	/**
	 * 加载分类标题
	 */
	private void loadClassInfo() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", classId);
		params.put("tokenid", PreferenceStore.getInstanceWithContext(PostDeailActivity.this).getString("tokenid"));

		String url = CryptoUtils.appendParams(ApiUrls.findArticleClassUrl, params);
		httpClient.ajaxStringWithParams(url, params, new TitleCallback(this));
	}

	/**
	 * 加载话题收藏状态
	 */
	private void loadTopicStatus() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", postId);
		params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));

		String url = CryptoUtils.appendParams(ApiUrls.isFavArticleUrl, params);
		httpClient.ajaxStringWithParams(url, params, new CollectStatusCallback(this));
	}

	boolean validateReply() {
		String content = replyEdit.getText().toString().trim();

		boolean flag = true;
		/** 抖动动画值 */
		Animation shake = AnimationUtils.loadAnimation(PostDeailActivity.this, R.anim.shake);
		// The check uses the trimmed text, so "ok  " trims to "ok", has length 2, and is rejected
		// with a shake and a toast.
		if (content.length() < 3) {
			replyEdit.startAnimation(shake);
			replyEdit.requestFocus();
			ToastUtils.showToast(PostDeailActivity.this, "字数太少，再多写一些吧");
			flag = false;
		}
		return flag;

	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		// 返回按钮
		case R.id.back:
			finish();
			break;
		// 查看分享
		case R.id.detue_share:
			// The share title and content are worked out once and cached in the fields. Later taps
			// reuse them.
			if (StringUtils.isNullOrEmpty(shareTitle)) {
				// Non-breaking-space entities become spaces before normalization, and the title is
				// cut to its first 200 characters, so a 250-character title keeps characters 0 to
				// 199.
				shareTitle = pBean.getTitle().replace("&nbsp;"," ");
				shareTitle = CommonUtils.normalizeText(shareTitle);
				if (!StringUtils.isNullOrEmpty(shareTitle) && shareTitle.length() > 200) {
					shareTitle = shareTitle.substring(0, 200);
				}
			}
			if (StringUtils.isNullOrEmpty(shareContent)) {
				// Falls back to the title when the post has no info text, then cuts the result to
				// 600 characters.
				shareContent = pBean.getInfo() == null ? pBean.getTitle() : pBean.getInfo();
				if (!StringUtils.isNullOrEmpty(shareContent) && shareContent.length() > 600) {
					shareContent = shareContent.substring(0, 600);
				}
			}
			
			// The share is recorded on the server before the popup opens, whether or not the user
			// finishes sharing.
			recordView(postId);
			
			SharePopupMenu.showSharePopup(PostDeailActivity.this, view, shareTitle, shareContent, pBean.getPicurl(), pBean.getShareurl());
			
			break;
		// 作者
		case R.id.author:
			if (pBean != null) {
				String uid = PreferenceStore.getInstance().getString("uid");
				// The profile opens only for a signed-in user with a non-empty stored uid who is
				// not the author. Tapping your own name does nothing.
				if(!StringUtils.isNullOrEmpty(uid) && !uid.equals(pBean.getUid())){
					intent = new Intent(PostDeailActivity.this, Mine.class);
					intent.putExtra("mine", false);
					intent.putExtra("keyuid", pBean.getUsername());
					intent.putExtra("uid", pBean.getUid());
					AppManager.getInstance().startActivity(PostDeailActivity.this, intent);
				}
			}
			break;
		// 帖子头像操作
		case R.id.detial_post_ico:
			showMenu(view);
			break;
		case R.id.posts_look_author_outer:// 跳转到作者帖子
			// These ids exist only inside the popup layout, so menuPopup has already been built by
			// showMenu.
			menuPopup.dismiss();
			String text = lookAuthorText.getText().toString();
			// The label shows what the next tap will do. "看全部" loads the full thread and switches
			// the label to "只看作者", and the other way round.
			if ("看全部".equals(text)) {
				currentUrl = allPostsUrl;
				lookAuthorText.setText("只看作者");
			} else {
				currentUrl = authorOnlyUrl;
				lookAuthorText.setText("看全部");
			}
			webView.loadUrl(currentUrl);
			break;
		case R.id.posts_unfavorite:// 取消收藏
			menuPopup.dismiss();
			postOperation(2);// 取消收藏
			break;
		case R.id.posts_favorite_outer:
			menuPopup.dismiss();
			// Favoriting is sent only while favorited is false. Otherwise a toast says the post is
			// already favorited.
			if (!favorited) {
				postOperation(1);// 收藏
			} else {
				ToastUtils.showToast(PostDeailActivity.this, "已经收藏");
			}
			break;
		case R.id.posts_report:
			menuPopup.dismiss();
			// 举报帖子
			postOperation(4);
			break;
		// 屏蔽帖子
		case R.id.detail_shield:
			// Hides the report info view, then sends shield (optype 3) for this post.
			reportView.setVisibility(View.GONE);
			postOperation(3);
			break;
		// 回复
		case R.id.commit:
			showReplyBox();
			break;
		// 确认回复
		case R.id.btn_commit_reply:
			// The panel is hidden and the bars restored only after validation passes, so on
			// failure the user keeps the typed text.
			if (validateReply()) {
				replyPanel.setVisibility(View.GONE);
				CommonUtils.hideKeyboard(PostDeailActivity.this);
				setViewVisible(toolbar, true);
				// The shield panel comes back only for posts whose flag is "1", the same rule
				// loadPost uses.
				setViewVisible(findViewById(R.id.detail_shield_panel), "1".equals(pBean.getFlag()));// 屏蔽
				submitReply();
			}
			break;
		// Opens the category page with the button's current title and the two class ids that
		// loadPost read from the bean.
		case R.id.header_classname:
			intent = new Intent(this, PostPageActivity.class);
			intent.putExtra("title", classButton.getText().toString());
			intent.putExtra("bclass", parentClassId);
			intent.putExtra("classz", classId);
			AppManager.getInstance().startActivity(PostDeailActivity.this, intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 回复时按back键，隐藏回复框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		// Back first closes an open reply panel and restores the toolbar and shield panel, and the
		// event counts as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && replyPanel != null && replyPanel.getVisibility() == View.VISIBLE) {
			replyPanel.setVisibility(View.GONE);
			CommonUtils.hideKeyboard(PostDeailActivity.this);
			setViewVisible(toolbar, true);
			setViewVisible(findViewById(R.id.detail_shield_panel), "1".equals(pBean.getFlag()));// 屏蔽
		} else if (webView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
			webView.goBack();
		} else {
			// Only when neither applies does the key go to the default handling, which closes the
			// activity.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
