/*
 * Tracks open activities in static stacks so they can be removed one at a time or all finished
 * from the exit dialog. It also drives the tab host through a singleton that holds the
 * BaseFrameActivity, which setBaseActivity must supply before switchTab is called. switchTab
 * embeds each tab activity's window in that activity's view animator.
 */
package com.midatra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.midatra.R;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.view.ConfirmDialog;

import java.util.Stack;

public class AppManager {
	/**
	 * Static, so all callers share it apart from the singleton.
	 */
	public static Stack<Activity> activityStack = new Stack<Activity>();
	public static Stack<Class<? extends Activity>> classStack = new Stack<Class<? extends Activity>>();
	// 单例
	private static AppManager instance;
	private BaseFrameActivity baseActivity;

	// 单一实例
	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}
	
	/**移除activity
	 * */
	public static void removeActivity(Activity activity){
		if(activityStack.contains(activity)){
			activityStack.remove(activity);
		}
	}
	
	/**显示退出对话框
	 * 
	 * @param context
	 */
	public static void showExitDialog(Context context) {
		new ConfirmDialog(context, new ExitListener()).init("提示", "是否要退出示例应用", null,null, false).show();
	}

	/**
	 * 结束所有Activity
	 */
	public static void finishAll() {
		for (Activity activity : activityStack) {
			if (activity != null) {
				activity.finish();
			}
		}
		// Clears the stack after the loop, because removing items during the for-each would make
		// the fail-fast iterator throw ConcurrentModificationException.
		activityStack.removeAll(activityStack);
		
	}
	
	public static void finishBaseActivity(){
		if(getInstance().baseActivity != null)
			getInstance().baseActivity.finish();
	}

	/**
	 * 跳转
	 * @param act 当前activity
	 * @param intent 跳转的intent
	 */
    public void startActivity(Activity act, Intent intent) {
    	act.startActivity(intent);
	}
    
    /**跳转
     * */
    public void startActivityForResult(Activity act, Intent intent, int requestCode){
    	act.startActivityForResult(intent, requestCode);
    }
    
    /**设置base activity   
     * 子activity统一跳转需要baseactivity
     * */
    public void setBaseActivity(BaseFrameActivity baseActivity){
    	this.baseActivity = baseActivity;
    }
    
    
    /**切换tab
     * */
    @SuppressWarnings("deprecation")
	public void switchTab(Class<? extends Activity> activity){
    	Window subActivity = baseActivity.getLocalActivityManager()
				.startActivity(activity.getName(),
						new Intent(baseActivity, activity));
		View curView = subActivity.getDecorView();
		// Example: the animator shows view A. Switching to B adds B after A, showNext displays B,
		// and the count check removes A, leaving one child. Switching to the tab already shown
		// finds its decor view at index 0 and does nothing.
		if (curView != baseActivity.viewAnimator.getChildAt(0)) {
			// Each class is recorded once, however often its tab is opened.
			if(!classStack.contains(activity))
				classStack.push(activity);
			baseActivity.viewAnimator.addView(curView);
			baseActivity.viewAnimator.showNext();
			
			if (baseActivity.viewAnimator.getChildCount() > 1)
				baseActivity.viewAnimator.removeViewAt(0);
		}
    }
    
    
    /**给base activity 跳转用
     * */
    public void startActivityForResultBase(Activity act, Intent intent, int requestCode){
    	act.startActivityForResult(intent, requestCode);
    }
    
    /**带切换动画直接跳转
	 * @param intent
	 * @param requestCode
	 * @param activity
	 */
	 public void startActivityForResultWithTransition(Activity activity, Intent intent, int requestCode) {
		
		 activity.startActivityForResult(intent,requestCode);
		 // The caller must have a parent activity, because the transition is set on that parent
		 // and not on the caller.
		 activity.getParent().overridePendingTransition(R.anim.iphone_ui_in2, R.anim.iphone_ui_out2);
	}

}
