/*
 * Lazily creates one process-wide wrapper around a private SharedPreferences file and offers
 * string reads and synchronous writes. Both factory methods return the same instance, and the
 * deprecated one ignores its context, taking the application context from MyApplication.
 */
package com.midatra.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	
	private static PreferenceStore	instance;
	
	private SharedPreferences preferences;
	
	private PreferenceStore(){
		preferences = MyApplication.getAppContext().getSharedPreferences("hizher", Context.MODE_PRIVATE);
	}
	
	public static synchronized PreferenceStore getInstance() {
		if(instance == null)
			instance = new PreferenceStore();
		return instance;
	}
	
	@Deprecated
	public static synchronized PreferenceStore getInstanceWithContext(Context context) {
		if (instance == null)
			instance = new PreferenceStore();
		return instance;
	}
	
	public String getString(String key){
		// Missing keys read as an empty string, not null.
		return preferences.getString(key, "");
	}
	
	public void putString(String key,String val){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, val);
		// commit() writes to disk synchronously on the caller's thread.
		editor.commit();
	}
	
	/**
	 * Credentials are blanked to empty strings rather than removed, so later reads return the same
	 * "" as for an absent key.
	 */
	public void clearCredentials(){
		putString("hash","");
		putString("username","");
		putString("uid","");
		putString("minefilename","");
	}
	
}
