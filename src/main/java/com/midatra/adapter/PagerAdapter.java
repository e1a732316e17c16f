/*
 * Supplies a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view at the
 * given position to the pager and returns that same view as the page key, and destroyItem removes
 * it again. Because the key is the view, isViewFromObject is an identity check, and no state is
 * saved or restored.
 */
package com.midatra.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PagerAdapter extends android.support.v4.view.PagerAdapter{  
	
    List<View> views = null;  
  
    /**
     * The list is kept by reference, so getCount follows later changes the caller makes to it.
     */
    public PagerAdapter(List<View> views){  
        this.views = views;  
    }  
  
    @Override  
    public void destroyItem(View container, int position, Object object) {  
        ((ViewPager)container).removeView(views.get(position));  
    }  
  
    @Override  
    public void finishUpdate(View container) {  
  
    }  
  
    @Override  
    public int getCount() {  
        return views.size();  
    }  
  
    @Override  
    public Object instantiateItem(View container, int position) {  
        ((ViewPager)container).addView(views.get(position));  
        return views.get(position);  
    }  
  
    @Override  
    public boolean isViewFromObject(View view, Object object) {  
        return view == (object);  
    }  
  
    @Override  
    public void restoreState(Parcelable state, ClassLoader loader) {  
  
    }  
  
    @Override  
    public Parcelable saveState() {  
        return null;  
    }  
  
    @Override  
    public void startUpdate(View container) {  
  
    }  
  
    @Override
    public int getItemPosition(Object object) {
    	// 每次刷新都重新创建页面
    	return POSITION_NONE;
    }
}
