/*
 * Fetches one URL in the background, parses the body with parseArticleDetail into an Order, and on
 * the UI thread passes it to the callback's onObjectLoaded.
 */
package com.ixteza.product.loader;

import android.os.AsyncTask;

import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.model.Order;

public class ItemTask extends AsyncTask<String, Boolean, String>{
	
	Order item;
	
	DataLoader.DataCallback callback;
	String url;
	
	public ItemTask(String url, DataLoader.DataCallback callback)
	{
		super();
		this.callback = callback;
		this.url = url;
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
			    	localJson = HttpUtil.getUrlText(url);
			} catch (Exception ex){
		    	// A failed fetch leaves localJson as the empty string, so parseArticleDetail is
		    	// still called with it.
		    	item = null;
		    }
		    
		    if (localJson != null)
		    {
			    item = JsonParser.parseArticleDetail(localJson);
		    }
			 
		return "true";
	}
	
	protected void onPostExecute(String result)
	{
        deliver(result);
	}
	
	protected void deliver(String result)
	{
		// The key passed is always the fixed string "1", not the url.
		callback.onObjectLoaded("1", this.item);
	}
	
}
