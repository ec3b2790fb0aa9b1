/*
 * Fetches an info list from url in the background and parses it with JsonParser.parseInfoList. For
 * mode 0 or 1, it stores the raw response under the same key rule CachedInfoListLoader reads with.
 * deliver then passes url and infos to onLoaded on the UI thread; infos is null when the fetch
 * threw or returned null.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.data.ListStore;
import com.ixteza.product.model.CartItem;

import java.util.List;

public class InfoListLoader extends AsyncTask<String, String, String> {
	DataLoader.ListCallback callback;
	String url;
	Context context;
	String cacheKey = "";
	ListStore cache;
	int mode;
	String errorCode = "0";
	List<CartItem> infos = null;

	@Override
	protected String doInBackground(String... mUrl) {
		return fetchInfos(mUrl);
	}

	@Override
	protected void onPostExecute(String result) {
		deliver(result);

	}

	public InfoListLoader(Context cntx, String url, DataLoader.ListCallback cb,
			String cacheKey, int mode) {
		this.callback = cb;
		this.url = url;
		this.context = cntx;

		this.cacheKey = cacheKey;
		this.mode = mode;
		cache = new ListStore(context);

	}

	protected String fetchInfos(String... mUrl) {
		String str = null;
		try {
			str = HttpUtil.getUrlText(url);
		} catch (Exception ex) {
		}
		try {
			if (str != null) {
				infos = JsonParser.parseInfoList(str);
				// only the first page is cached
				if (mode <= 1 && infos != null && infos.size() > 0) {
					// A positive hasRecord result is taken as an existing record, which is
					// updated; otherwise a new record is inserted. Mode 0 uses the key "" and mode
					// 1 uses cacheKey.
					if (cache.hasRecord(getCacheKey()) > 0) {
						cache.updateRecord(getCacheKey(), str);
					} else {
						cache.insertRecord(getCacheKey(), str);
					}
				}
			} else {
				infos = null;
				// deliver passes only url and infos, so this code stays inside the task.
				errorCode = "1";
			}
		} catch (Exception ex) {
		}
		return "true";
	}

	protected void deliver(String result) {
		callback.onLoaded(url, infos);
	}

	private String getCacheKey() {
		return mode == 1 ? cacheKey : "";
	}

}
