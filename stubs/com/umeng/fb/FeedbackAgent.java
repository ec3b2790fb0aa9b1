// Stand-in for the Umeng feedback SDK, which no registry serves: there is no feedback service,
// so it only logs.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private static final String TAG = "FeedbackAgent";

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
		Log.d(TAG, "sync: no feedback service");
	}

	/**
	 * Starts no activity here, while the Umeng SDK's call opens its feedback screen.
	 */
	public void startFeedbackActivity() {
		Log.i(TAG, "feedback is not available here");
	}
}
