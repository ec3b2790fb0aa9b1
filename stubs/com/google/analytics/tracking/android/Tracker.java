// Stand-in for the Google Analytics v2 SDK's tracker, which no registry serves: it only logs.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private static final String TAG = "Tracker";

	public void sendEvent(String category, String action, String label, Long value) {
		Log.d(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}

	public void sendView(String screen) {
		Log.d(TAG, "view " + screen);
	}
}
