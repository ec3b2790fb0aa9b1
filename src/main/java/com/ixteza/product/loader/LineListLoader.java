/*
 * Fetches text from url in the background, parses it with JsonParser.parseLineEntries into lines,
 * and passes url and lines to the DataCallback's onListLoaded on the UI thread.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.model.Credential;

import java.util.List;

public class LineListLoader extends AsyncTask<String, String, String> {
	DataLoader.DataCallback callback;
	String url;
	Context context;

	List<Credential> lines;

	@Override
	protected String doInBackground(String... mUrl) {
		return fetchLines(mUrl);
	}

	@Override
	protected void onPostExecute(String result) {
		deliver(result);

	}

	public LineListLoader(Context cntx, String url, DataLoader.DataCallback cb) {
		this.callback = cb;
		this.url = url;
		this.context = cntx;

	}

	protected String fetchLines(String... mUrl) {
		// If the fetch throws, str stays null, so nothing is parsed and lines stays null.
		String str = null;
		try {
			str = HttpUtil.getUrlText(url);

		} catch (Exception ex) {
			lines = null;
		}
		if (str != null) {
			try {
				// parseLineEntries catches its own errors and returns the items read so far. A
				// reachable but malformed response therefore gives a list, possibly empty, rather
				// than null.
				lines = JsonParser.parseLineEntries(str);
			} catch (Exception ex) {
				lines = null;
			}
		}
		return "true";
	}

	protected void deliver(String result) {
		callback.onListLoaded(url, lines);
	}

}
