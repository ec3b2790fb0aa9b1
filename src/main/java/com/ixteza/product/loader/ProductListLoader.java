/*
 * Fetches a product list from url in the background and parses it with JsonParser.parseProducts.
 * For mode 0 or 1, it writes the raw response to the ListStore under the key
 * CachedProductListLoader reads. deliver passes url and products to onLoaded; products is null if
 * the fetch threw or returned null.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.data.ListStore;
import com.ixteza.product.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class ProductListLoader extends AsyncTask<String, String, String> {
	DataLoader.ListCallback callback;
	String url;
	Context context;
	String cacheKey = "";
	ListStore cache;
	int mode;
	String errorCode = "0";
	List<ProductItem> products;

	@Override
	protected String doInBackground(String... mUrl) {
		return fetchProducts(mUrl);
	}

	@Override
	protected void onPostExecute(String result) {
		deliver(result);

	}

	public ProductListLoader(Context cntx, String url,
			DataLoader.ListCallback cb, String cacheKey, int mode, int pageIndex) {
		this.callback = cb;
		this.url = url;
		this.context = cntx;

		this.cacheKey = cacheKey;
		this.mode = mode;
		cache = new ListStore(context);

	}

	protected String fetchProducts(String... mUrl) {
		String str = null;
		try{
		 str = HttpUtil.getUrlText(url);
		}catch(Exception ex){}
		try {
			if (str != null) {
				products = new ArrayList<ProductItem>();
				products = JsonParser.parseProducts(str);
				// only the first page is cached
				if (mode <= 1 && products != null && products.size() > 0) {
					// Key rule: mode 0 writes under "" and mode 1 under cacheKey. A positive
					// hasRecord result leads to an update, otherwise to an insert.
					if (cache.hasRecord(getCacheKey()) > 0) {
						cache.updateRecord(getCacheKey(), str);
					} else {
						cache.insertRecord(getCacheKey(), str);
					}
				}
			} else {
				products = null;
			}
		}catch(Exception ex){
			System.out.println("error2=="+ex.getMessage());
			// Because parseProducts catches its own errors, this is reached when the cache write
			// throws; products keeps the list already parsed.
			errorCode = "1";
		}
		return "true";
	}

	protected void deliver(String result) {
		callback.onLoaded(url, products);
	}
	
	private String getCacheKey(){
		return mode==1 ? cacheKey : "";
	}

}
