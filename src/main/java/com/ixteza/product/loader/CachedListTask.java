/*
 * Loads a list of Section values for one URL off the UI thread, preferring a JSON body cached
 * through ParamListDao under cacheKey. load reads the cached row and fetches from the network when
 * that row is expired, missing or empty. It saves any non-empty fetched body back under the same
 * key, then parses whatever text it holds. onPostExecute passes the url and the list, or null, to
 * the callback's onListLoaded.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.AppUtils;
import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.data.ParamListDao;
import com.ixteza.product.model.Link;
import com.ixteza.product.model.Section;

import java.util.List;

public class CachedListTask extends AsyncTask<String, Boolean, String>{
	
	List < Section > items;
	/**
	 * Starts true, so when no cached row exists the network is always used.
	 */
	boolean useCache = true;
	DataLoader.DataCallback callback;
	String url;
	String cacheKey;
	ParamListDao paramDao;
	Context context;
	
	public CachedListTask(Context context, String url, DataLoader.DataCallback callback, String key)
	{
		super();
		this.callback = callback;
		this.url = url;
		this.cacheKey = key;
		this.context = context;
		paramDao = new ParamListDao(context);
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		return load(params);
	}
	
	protected String load(String... strings)
	{
		String localJson = "";
		
		    try {
			    if (paramDao.hasParam(cacheKey)>0) {
			    	Link cache = paramDao.getParam(cacheKey);
			    	if (cache != null)
			    	{
			    		// The cached body is read from value and the expiry input from date.
			    		// useCache becomes true when that entry has expired.
			    		localJson = cache.value;
			    		useCache = AppUtils.isExpired(cache.date);
			    	}
			    }
			    
			    // fetch from the network when the cached copy is expired or missing
				if (useCache || localJson==null || localJson.equals("") ) {
					localJson = HttpUtil.getUrlText(url);
					if (localJson!=null && !localJson.equals("") ) {
						paramDao.insertParam(cacheKey, localJson);
					}
				}  
		    } catch (Exception ex){
		    	// The parse below still runs on whatever localJson held when this was thrown, so a
		    	// cached body read before a failed fetch can still yield items.
		    	items = null;
		    }
		    
		    if (localJson != null)
		    {
			    try {
			    	items = JsonParser.parseFilters(localJson);
			    } catch (Exception ex){
			    	items = null;
			    }
		    }
			 
		// The returned string is constant and deliver does not read it.
		return "true";
	}
	
	protected void onPostExecute(String result)
	{
        deliver(result);
	}
	
	protected void deliver(String result)
	{
		callback.onListLoaded(this.url, this.items);
	}
	
}
