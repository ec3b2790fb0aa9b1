// Stand-in for the JPush push SDK, which no registry serves: there is no push server, so the
// calls only log. A notification is an ordinary broadcast to the app's MyReceiver, using the
// action and extra names below (the SDK's public values).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void activityStarted(Context context) {
		Log.d(TAG, "activityStarted " + name(context));
	}

	public static void activityStopped(Context context) {
		Log.d(TAG, "activityStopped " + name(context));
	}

	/**
	 * Only logs here; in the JPush SDK this call stops the push service until resumePush is
	 * called.
	 */
	public static void stopPush(Context context) {
		Log.d(TAG, "stopPush");
	}

	public static void resumePush(Context context) {
		Log.d(TAG, "resumePush");
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getSimpleName();
	}
}
