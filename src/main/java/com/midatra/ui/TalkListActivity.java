/*
 * Shows a chat with one peer, identified by the uid extra, as a paged list of messages and sends
 * new ones. loadMessages requests 15 messages of the current page for that peer through
 * TalkListCallback; the page field is shared with the list's refresh and load-more listeners.
 * Sending checks the input, hides the keyboard, shows the loading dialog and posts the trimmed
 * text through TalkSendCallback. The messages list is the one ChatConversationAdapter displays.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.adapter.ChatConversationAdapter;
import com.midatra.bean.GetChatMessageBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkListActivity extends BaseActivity {
	RefleshListView messageList;
	EditText messageInput;
	LoadingDialog loadingDialog;
	List<GetChatMessageBean> messages;
	ChatConversationAdapter messageAdapter;
	/**
	 * Starts at 1 and is sent as is by every loadMessages call.
	 */
	int page = 1;
	private int pageSize = 15;
	/**
	 * Stays null when the uid extra is missing, and is then put into both requests as null.
	 */
	private String peerId;
	String peerSex;
	private String peerName;
	ViewStub messageStub;
	private View chatView;
	/**
	 * For a peer name X the title reads 我和X的对话.
	 */
	private String chatTitleFormat = "我和%s的对话";
	String hintFormat = "对%s说些什么";
	private ImageButton sendButton;
	Animation shakeAnimation = null;

	/**
	 * 验证聊天信息字段的合法性
	 */
	private boolean isInputValid() {
		boolean valid = true;
		// 聊天消息至少2个字符
		String content = messageInput.getText().toString();
		// Length is counted after trimming: "a " has 1 and fails, " ab " has 2 and passes.
		if (content.trim().length() < 2) {
			messageInput.startAnimation(shakeAnimation);
			messageInput.requestFocus();
			ToastUtils.showToast(this, "至少输入2个字符");
			valid = false;

		} 
		return valid;
	}

	/**
	 * 加载聊天消息列表
	 */
	final void loadMessages() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tokenid", PreferenceStore.getInstanceWithContext(this).getString("tokenid"));
		params.put("rows", String.valueOf(pageSize));
		params.put("page", String.valueOf(page));
		params.put("uid", peerId);
		String url = CryptoUtils.appendParams(ApiUrls.chatMessageUrl, params);
		httpClient.ajaxStringWithParams(url, params, new TalkListCallback(this));
	}

	/** 发送聊天信息 **/
	private void sendMessage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tokenid", PreferenceStore.getInstanceWithContext(this).getString("tokenid"));
		// The same trim is applied here, so what is sent matches what was checked.
		params.put("content", messageInput.getText().toString().trim());
		params.put("uid", peerId);
		String url = CryptoUtils.appendParams(ApiUrls.sendMessageUrl, params);
		httpClient.ajaxStringWithParams(url, params, new TalkSendCallback(this));
	}

	/** 显示加载提示框 */
	private void showLoading() {
		// Created lazily if missing, though onCreate already makes one.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		//返回键
		case R.id.head_back_layout:
			finish();
			break;
		//发送消息按钮
		case R.id.activity_talklist_sendbtn:
			// The keyboard is hidden even when the input then fails the check.
			CommonUtils.hideKeyboard(this);
			if (isInputValid()) {
				showLoading();
				sendMessage();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talk_layout);
		findViewById(R.id.head_back_layout).setOnClickListener(this);
		messageList = (RefleshListView) findViewById(R.id.searchresult_list);
		messages = new ArrayList<GetChatMessageBean>();
		messageAdapter = new ChatConversationAdapter(this, messages);
		messageList.setAdapter(messageAdapter);
		//加载聊天信息输入界面
		messageStub = (ViewStub) findViewById(R.id.talk_extra_stub);
		// A ViewStub can be inflated only once; the view it returns holds the input box and send
		// button.
		chatView = messageStub.inflate();
		sendButton = (ImageButton) chatView.findViewById(R.id.activity_talklist_sendbtn);
		messageInput = (EditText) chatView.findViewById(R.id.activity_talklist_messageinput);
		// Clicks on the input reach onClick and fall into the default case.
		messageInput.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		if (getIntent().hasExtra("uid")) {
			peerId = getIntent().getStringExtra("uid");
		}
		if (getIntent().hasExtra("sex")) {
			peerSex = getIntent().getStringExtra("sex");
			// Sex "1" gives 对他说些什么; any other value gives 对她说些什么.
			messageInput.setHint(String.format(hintFormat, peerSex.equals("1") ? "他" : "她"));
		}
		if(getIntent().hasExtra("username")){
			peerName=getIntent().getStringExtra("username");
			((TextView) findViewById(R.id.head_title_Layout_TextView)).setText(String.format(
					chatTitleFormat, peerName));
		}
	
		// Pulling down loads the next older page (TalkListCallback advances page); load-more at the
		// bottom reloads the newest page.
		messageList.setOnRefreshListener(new TalkListRefreshListener(this));
		//聊天信息的刷新
		messageList.setOnLoadMoreListener(new TalkListLoadMoreListener(this));
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		// Made here so showLoading normally reuses it.
		loadingDialog = new LoadingDialog(this);
		messageList.setRefleshHeadVisibility();
		// The first page loads as soon as the screen is built.
		loadMessages();
	}
	

}
