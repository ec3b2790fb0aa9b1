/*
 * Reads a cached product list in the background: doInBackground runs loadFromCache, and
 * onPostExecute runs deliver, which hands status and products to onCacheLoaded. loadFromCache sets
 * status to the record's date, or to "2" when there is no record or mode is above 1. It sets fresh
 * from AppUtils.isExpired on that date. products starts as an empty list and stays empty unless a
 * record's text is parsed.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.AppUtils;
import com.ixteza.product.data.ListStore;
import com.ixteza.product.model.Link;
import com.ixteza.product.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class CachedProductListLoader extends AsyncTask<String, String, String> {

	DataLoader.ListCallback callback;
	String url;
	Context context;
	boolean fresh = true;
	String cacheKey = "";
	ListStore cache;
	int mode;
	String status = "";
	String errorCode = "0";
	List<ProductItem> products;

	@Override
	protected String doInBackground(String... mUrl) {
		return loadFromCache(mUrl);
	}

	@Override
	protected void onPostExecute(String result) {
		deliver(result);

	}

	public CachedProductListLoader(Context cntx, String url,
			DataLoader.ListCallback cb, String cacheKey, int mode) {
		this.callback = cb;
		this.url = url;
		this.context = cntx;
		products = new ArrayList<ProductItem>();

		this.cacheKey = cacheKey;
		this.mode = mode;
		cache = new ListStore(context);

	}

	protected String loadFromCache(String... mUrl) {
		// The key rule matches ProductListLoader's writes: mode 0 reads "", mode 1 reads cacheKey,
		// and any mode above 1 never touches the cache.
		if (mode <= 1 && cache.hasRecord(getCacheKey()) > 0) {
			Link l = cache.getRecord(getCacheKey());
			String str = l.value;
			if (str != null) {
				try{
				products =JsonParser.parseProducts(str);
				}catch(Exception ex){
					 status = "3";
					 System.out.println("error1=="+ex.getMessage());
				}
			}
			// This overwrites any "3" set on a parse error, so status ends up as the record's date
			// field.
			status = l.date;
			fresh = AppUtils.isExpired(l.date);
		} else {
			status = "2";
		}
		return "true";
	}

	protected void deliver(String result) {
		// Under mode 0 or 1, a record with an empty date and fresh false is reported as status "0"
		// instead of "".
		if (mode <= 1 && !fresh && status.equals(""))
			status = "0";
		callback.onCacheLoaded(status, products);
	}
	
	private String getCacheKey(){
		return mode==1 ? cacheKey : "";
	}

}
