/*
 * Fetches one URL in the background, parses the body with parseProductDetail, and hands the
 * resulting Product, or null on failure, to the callback's onObjectLoaded under that url.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.model.Product;

public class CommentTask extends AsyncTask<String, Boolean, String>{
	
	Product comments;
	DataLoader.DataCallback callback;
	String url;
	Context context;
	
	public CommentTask(Context context, String url, DataLoader.DataCallback callback)
	{
		super();
		this.context = context;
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
		    	// localJson is still the empty string here, not null, so the parse below still
		    	// runs on it and decides the final value of comments.
		    	comments = null;
		    }
		    
		    if (localJson != null)
		    {
			    try {
			    	comments = JsonParser.parseProductDetail(localJson);
			    	
			    } catch (Exception ex){
			    	comments = null;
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
		callback.onObjectLoaded(this.url, this.comments);
	}
	
}
