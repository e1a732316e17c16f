// Stand-in for Umeng's FeedbackAgent (feedback service): its feedback screen is not part of the stand-in,
// so nothing starts.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
