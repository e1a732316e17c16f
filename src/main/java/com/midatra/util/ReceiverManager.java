/*
 * Single shared object that registers a receiver for the system close-dialogs broadcast on the
 * application context between startListening and stopListening. It also holds the
 * OnHomePressedListener, which the receiver reaches through this object.
 */
package com.midatra.util;

import android.content.Context;
import android.content.IntentFilter;

public class ReceiverManager {
	private Context context;
	private IntentFilter closeDialogFilter;
	private SystemDialogReceiver receiver;
	OnHomePressedListener listener;
	
	private ReceiverManager(){
		this.context = MyApplication.getAppContext();
	}
	
	private static ReceiverManager instance; 
	
	public static ReceiverManager getInstance(){
		if (instance == null){
			instance = new ReceiverManager();
		}
		return instance;
	}
	
	public void setListener(OnHomePressedListener listener){
		this.listener = listener;
	}
	
	/**
	 * Pair each call with one stopListening: a second call replaces receiver, and stopListening
	 * can then unregister only the newest one.
	 */
	public void startListening(){
		closeDialogFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		receiver = new SystemDialogReceiver(this);
		context.registerReceiver(receiver, closeDialogFilter);
		System.out.println("----> 开始监听");
	}
	
	/**
	 * Does nothing when no receiver is registered, so a second call has no effect.
	 */
	public void stopListening(){
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
			System.out.println("----> 停止监听");
		}
	}
	
}
