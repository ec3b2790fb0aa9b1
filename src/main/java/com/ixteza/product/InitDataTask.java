/*
 * Background task that creates a directory at the path ImageLoader.buildCachePath builds for a
 * fixed subfolder name. It always returns "true", whatever createDirectory does.
 */
package com.ixteza.product;

import android.os.AsyncTask;

import com.ixteza.product.data.CacheManager;
import com.ixteza.product.loader.ImageLoader;

class InitDataTask extends AsyncTask<Void, Void, String> {
	final LoadActivity activity;

	InitDataTask(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	protected String loadData(Void... params) {
		String installFilePath = ImageLoader.buildCachePath("pcpopproduct");

		CacheManager.createDirectory(installFilePath);
		return "true";
	}

	/**
	 * Only calls the base AsyncTask callback, so nothing else follows the directory creation.
	 */
	protected void onResult(String result) {
		super.onPostExecute(result);
	}
}
