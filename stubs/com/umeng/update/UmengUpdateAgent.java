// Stand-in for the Umeng update SDK, which no registry serves. There is no update server, so
// update() answers 1 (already newest), or 2 when only-wifi is set and the active network is not
// wifi, and hands that status to the listener on the calling thread.
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";

	public static final int STATUS_NEWEST = 1;
	public static final int STATUS_NO_WIFI = 2;

	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener listener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	/**
	 * Stored but never read in this stub; in the Umeng SDK it decides whether an update dialog
	 * pops up by itself.
	 */
	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		int status = STATUS_NEWEST;
		if (updateOnlyWifi && !isWifi(context)) {
			status = STATUS_NO_WIFI;
		}
		Log.d(TAG, "update: status " + status);
		UmengUpdateListener l = listener;
		if (l != null) {
			l.onUpdateReturned(status, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		Log.d(TAG, "showUpdateDialog: no update server, nothing to show");
	}

	private static boolean isWifi(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
