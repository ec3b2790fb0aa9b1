// Stand-in for the Umeng analytics SDK, which no registry serves: it only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	/**
	 * Only logs here; Umeng's SDK instead records session statistics for reporting.
	 */
	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + name(context));
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + name(context));
	}

	public static void onError(Context context) {
		Log.d(TAG, "onError " + name(context));
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getSimpleName();
	}
}
