/*
 * Clears the image cache directory on a background thread, then on the UI thread shows a short
 * toast for the cleared or failed case and calls MoreActivity.refreshCache.
 */
package com.ixteza.product;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ixteza.product.data.CacheManager;
import com.ixteza.product.loader.ImageLoader;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
	final MoreActivity activity;

	ClearCacheTask(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return clearCache(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onClearResult(result);
	}

	/**
	 * Returns true only when CacheManager.clearDirectory reports success for the root given by
	 * ImageLoader.getCacheRoot.
	 */
	protected Boolean clearCache(Void... params) {
		String cacheRoot = ImageLoader.getCacheRoot();

		if (CacheManager.clearDirectory(cacheRoot)) {
			return true;
		}

		return false;
	}

	protected void onClearResult(Boolean isCleared) {
		super.onPostExecute(isCleared);
		if (isCleared)
			Toast.makeText(this.activity, "清除成功！", Toast.LENGTH_SHORT).show();
		else {
			Toast.makeText(this.activity, "清除失败！", Toast.LENGTH_SHORT).show();
		}
		// Runs after either toast, so the activity refreshes whether or not clearing succeeded.
		this.activity.refreshCache();
	}
}
