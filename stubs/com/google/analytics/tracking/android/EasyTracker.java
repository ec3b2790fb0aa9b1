// Stand-in for the Google Analytics v2 SDK's EasyTracker, which no registry serves: it only logs.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {
	private static final String TAG = "EasyTracker";

	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public void activityStart(Activity activity) {
		Log.d(TAG, "activityStart " + (activity == null ? "null" : activity.getClass().getSimpleName()));
	}

	public void activityStop(Activity activity) {
		Log.d(TAG, "activityStop " + (activity == null ? "null" : activity.getClass().getSimpleName()));
	}
}
