/*
 * Static helpers with no state of their own. They read package, display, storage and connectivity
 * state through a Context or Activity, convert between dp and pixels using display density, and
 * decide whether a formatted time is more than an hour old.
 */
package com.ixteza.product.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Display;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
	/**
	 * A failed package lookup propagates through the declared Exception; flags 0 asks for no extra
	 * package data.
	 */
	public static String getVersionName(Context context) throws Exception {
		PackageManager packageManager = context.getPackageManager();

		PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		return packageInfo.versionName;
	}

	public static int dpToPx(Context context, float dp)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int)(dp * scale + 0.5F);
	}

	public static int pxToDp(Context context, float px)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 5px at density 1.5 is about 3.33, plus 0.5 is 3.83, truncated
		// to 3.
		return (int)(px / scale + 0.5F);
	}

	// True when the time is empty or lies more than an hour in the past
	public static boolean isExpired(String strTime)
	{
		if ((strTime == null) || (strTime.equals(""))) {
			return true;
		}

		Date today = new Date();
		Date oldDate = null;

		// Input must use the yyyy-MM-dd HH:mm pattern and is read in the device's default time
		// zone. A time that does not parse counts as expired.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			oldDate = formatter.parse(strTime);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(oldDate);
		c2.setTime(today);

		// One hour is added before comparing.
		c1.add(Calendar.HOUR, 1);
		// For example, a stored time of 10:00 expires only when now is strictly after 11:00 that
		// day; at exactly 11:00 it is still valid.
		return c2.after(c1);
	}

	public static int[] getScreenSize(Activity activity)
	{
		// These defaults are returned unchanged when activity is null, so width then reads 0 and
		// height reads 1.
		int[] screenSize = { 0, 1 };

		if (activity != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			screenSize[0] = display.getWidth();
			screenSize[1] = display.getHeight();
		}

		return screenSize;
	}

	public static int getScreenWidth(Activity activity)
	{
		int width = 0;
		int[] screenSize = getScreenSize(activity);
		// This check always passes because getScreenSize always returns two entries.
		if (screenSize.length > 1) {
			width = screenSize[0];
		}

		return width;
	}

	public static int getScreenHeight(Activity activity)
	{
		int height = 0;
		int[] screenSize = getScreenSize(activity);
		if (screenSize.length > 1) {
			height = screenSize[1];
		}

		return height;
	}

	public static boolean isSdCardMounted()
	{
		boolean isMounted = true;

		// Any other state, read-only included, counts as not mounted.
		String externalStorageState = Environment.getExternalStorageState();
		if (!externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
			isMounted = false;
		}
		return isMounted;
	}

	public static Drawable toDrawable(Bitmap bitmap)
	{
		Drawable drawable = null;
		if (bitmap != null)
			drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	public static boolean isNetworkConnected(Context context)
	{
		boolean hasConnected = false;

		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					// Returns true as soon as any network reports CONNECTED. A missing manager or
					// a null array leaves the result false.
					if (networkInfos[i].getState() != NetworkInfo.State.CONNECTED) continue;
					hasConnected = true;
					break;
				}

			}

		}

		return hasConnected;
	}
}
