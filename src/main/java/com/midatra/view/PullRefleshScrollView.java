/*
 * Touches that start at the top of the scroll become extra top padding on the content view. On
 * release, a runnable shrinks that padding by a third every 16 ms until it reaches zero. Scroll
 * offsets go to the callback from onScrollChanged and from initScroll.
 */
package com.midatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolled Y distance to a {@link ScrollCallback} and stretches its
 * content layout (the header) when pulled down at the top, springing back on release.
 */
public class PullRefleshScrollView extends ScrollView {
	private View content;
	private ScrollCallback callback;
	/**
	 * The content's own top padding, kept so the stretch is added on top of it and a stretch of
	 * zero restores it.
	 */
	private int contentPaddingTop;
	private int stretch;
	/**
	 * The Y where the current pull began, or -1 while the touch has not been at the top.
	 */
	private float startY = -1;

	private final Runnable springBack = new Runnable() {
		@Override
		public void run() {
			// Integer thirds make it finish: 90 goes to 60, 40, 26, 17, 11, 7, 4, 2, 1 and then 0,
			// which stops the reposting.
			setStretch(stretch * 2 / 3);
			if (stretch > 0)
				postDelayed(this, 16);
		}
	};

	public PullRefleshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Puts the content on top of the scroll view's own child, or makes it the child if it has
	 * none.
	 */
	public void setContentLayout(View content) {
		this.content = content;
		contentPaddingTop = content.getPaddingTop();
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup)
			((ViewGroup) getChildAt(0)).addView(content, 0);
		else
			addView(content);
	}

	public void setScrollViewCallBack(ScrollCallback callback) {
		this.callback = callback;
	}

	public void initScroll() {
		setVerticalScrollBarEnabled(false);
		scrollTo(0, 0);
		if (callback != null)
			callback.onScroll(0);
	}

	private void setStretch(int stretch) {
		this.stretch = stretch;
		if (content != null)
			content.setPadding(content.getPaddingLeft(), contentPaddingTop + stretch,
					content.getPaddingRight(), content.getPaddingBottom());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callback != null)
			callback.onScroll(t);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any spring-back in progress.
			removeCallbacks(springBack);
			startY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && getScrollY() == 0)
				startY = ev.getY();
			// The stretch is half the finger travel: 120 px below the start gives 60. Returning
			// true keeps ScrollView from scrolling during the pull.
			int pulled = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
			if (pulled > 0) {
				setStretch(pulled);
				return true;
			}
			// Once the finger is back above the start point, the stretch is dropped and the event
			// goes on to normal scrolling.
			if (stretch > 0)
				setStretch(0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (stretch > 0)
				post(springBack);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
