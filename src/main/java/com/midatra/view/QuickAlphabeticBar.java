/*
 * Draws a fixed column of labels spread over the height set with setHight, and maps the Y of each
 * touch to a label. A touch shows that label in an overlay, added once to the activity's content,
 * and jumps the list to the row stored for the label in the alpha indexer. Lifting or cancelling
 * the touch hides the overlay. The indexer, list view and activity must all be set before the
 * first touch.
 */
package com.midatra.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Vertical letter bar ("热", A-Z) beside a list. Touching a letter selects the first row of that
 * letter (from the alpha indexer) and shows the letter large over the activity while the finger
 * is down.
 */
public class QuickAlphabeticBar extends View {
	private static final String[] LETTERS = { "热", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private HashMap<String, Integer> alphaIndexer;
	private Activity activity;
	private TextView overlay;
	private ListView listView;
	/**
	 * Until setHight is called this is 0, so the letters are drawn at text size 0.
	 */
	private int hight;

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * The height in pixels over which the letters are spread.
	 */
	public void setHight(int hight) {
		this.hight = hight;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float letterHeight = (float) hight / LETTERS.length;
		paint.setTextSize(letterHeight * 0.7f);
		for (int i = 0; i < LETTERS.length; i++)
			canvas.drawText(LETTERS[i], getWidth() / 2f, letterHeight * (i + 0.8f), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (overlay != null)
				overlay.setVisibility(View.GONE);
			return true;
		}
		// With hight 540, a Y of 45 gives 45 * 27 / 540 = 2.25, so index 2, which is B. A Y above
		// or below the bar is clamped to the first or last letter.
		int index = (int) (event.getY() * LETTERS.length / hight);
		String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
		showOverlay(letter);
		// A label with no row in the indexer still shows in the overlay but leaves the list where
		// it is.
		if (alphaIndexer.containsKey(letter))
			listView.setSelection(alphaIndexer.get(letter));
		return true;
	}

	private void showOverlay(String letter) {
		if (overlay == null) {
			// An 80 dp square, converted to pixels with the screen density.
			int size = (int) (80 * getResources().getDisplayMetrics().density);
			overlay = new TextView(activity);
			overlay.setGravity(Gravity.CENTER);
			overlay.setTextSize(40);
			overlay.setTextColor(Color.WHITE);
			overlay.setBackgroundColor(0x99000000);
			activity.addContentView(overlay, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		}
		overlay.setText(letter);
		overlay.setVisibility(View.VISIBLE);
	}
}
