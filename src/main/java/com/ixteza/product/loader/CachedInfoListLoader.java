/*
 * Reads a cached info list in the background and hands it to the callback on the UI thread.
 * doInBackground calls loadFromCache, which fills infos and status from the ListStore record, and
 * onPostExecute then calls deliver, which passes status and infos to onCacheLoaded. With no
 * record, or with mode above 1, the callback gets a null status and an empty list.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.ListStore;
import com.ixteza.product.model.CartItem;
import com.ixteza.product.model.Link;

import java.util.ArrayList;
import java.util.List;

public class CachedInfoListLoader extends
		AsyncTask<String, String, String> {
	DataLoader.ListCallback callback;
	String url;
	Context context;
	boolean fresh = true;
	String cacheKey = "";
	ListStore cache;
	int mode;
	String errorCode = "0";
	List<CartItem> infos;
	/**
	 * The cache record's save time, which the callback gets as its status; null with no record.
	 */
	String status;

	@Override
	protected String doInBackground(String... mUrl) {
		return loadFromCache(mUrl);
	}

	@Override
	protected void onPostExecute(String result) {
		deliver(result);

	}

	public CachedInfoListLoader(Context cntx, String url,
			DataLoader.ListCallback cb, String cacheKey, int mode) {
		this.callback = cb;
		this.url = url;
		this.context = cntx;
		infos = new ArrayList<CartItem>();

		this.cacheKey = cacheKey;
		this.mode = mode;
		cache = new ListStore(context);

	}

	protected String loadFromCache(String... mUrl) {
		// mode picks the record. Mode 0 or below reads the key "", mode 1 reads cacheKey, and any
		// mode above 1 skips the cache entirely. A positive hasRecord result is taken to mean a
		// record exists.
		if (mode <= 1 && cache.hasRecord(getCacheKey()) > 0) {
			Link l = cache.getRecord(getCacheKey());
			String str = l.value;
			if (str != null) {
				try {
				infos = JsonParser.parseInfoList(str);
				}catch(Exception ex){
					System.out.println("error1=="+ex.getMessage());
				}
			}
			status = l.date;
		}
		return "true";
	}

	protected void deliver(String result) {
		callback.onCacheLoaded(status, infos);
	}

	private String getCacheKey() {
		return mode == 1 ? cacheKey : "";
	}

}
