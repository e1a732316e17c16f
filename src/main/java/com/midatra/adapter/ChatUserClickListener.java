/*
 * Click handler that opens the Mine activity for the user who sent a chat message, passing "mine"
 * as false plus the sender's user name under "keyuid" and id under "uid".
 */
package com.midatra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midatra.bean.GetChatMessageBean;
import com.midatra.ui.Mine;
import com.midatra.util.AppManager;

class ChatUserClickListener implements View.OnClickListener {
	final ChatConversationAdapter adapter;
	private final GetChatMessageBean message;
	
	ChatUserClickListener(ChatConversationAdapter adapter, GetChatMessageBean message) {
		this.adapter = adapter;
		this.message = message;
	}
	
	@Override
	public void onClick(View v) {
		// The adapter's context is cast to Activity, so the adapter must be built with an Activity
		// context or this click throws ClassCastException.
		AppManager.getInstance().startActivity((Activity) adapter.context, new Intent(adapter.context, Mine.class).putExtra("mine", false)
				.putExtra("keyuid", message.getUser().getUsername()).putExtra("uid", message.getUser().getId()));
	}
}
