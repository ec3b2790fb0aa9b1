/*
 * Fetches one URL in the background with no cache and parses it into a list of Credential values
 * with parseLineItems. It then passes the url and the list, or null after a failed parse, to the
 * callback's onListLoaded.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.model.Credential;

import java.util.List;

public class ProductListTask extends AsyncTask<String, Boolean, String>{
	
	List < Credential > items;
	
	DataLoader.DataCallback callback;
	String url;
	Context context;
	
	public ProductListTask(Context context, String url, DataLoader.DataCallback callback)
	{
		super();
		this.callback = callback;
		this.url = url;
		this.context = context;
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
		    	// A failed fetch leaves localJson empty rather than null, so the parse below still
		    	// runs and decides the final value of items.
		    	items = null;
		    }
		    
		    if (localJson != null)
		    {
			    try {
			    	items = JsonParser.parseLineItems(localJson);
			    } catch (Exception ex){
			    	items = null;
			    }
		    }
			 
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
