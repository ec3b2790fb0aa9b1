/*
 * Fetches one URL in the background, parses the body with parseInfoDetail into a Coupon, and on
 * the UI thread passes it to the callback's onObjectLoaded.
 */
package com.ixteza.product.loader;

import android.os.AsyncTask;

import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.model.Coupon;

public class InfoTask extends AsyncTask<String, Boolean, String>{
	
	Coupon info;
	
	DataLoader.DataCallback callback;
	String url;
	
	public InfoTask(String url, DataLoader.DataCallback callback)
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
		    	// A failed fetch leaves localJson as the empty string, so parseInfoDetail is still
		    	// called with it.
		    	info = null;
		    }
		    
		    if (localJson != null)
		    {
			    info = JsonParser.parseInfoDetail(localJson);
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
		callback.onObjectLoaded("1", this.info);
	}
	
}
