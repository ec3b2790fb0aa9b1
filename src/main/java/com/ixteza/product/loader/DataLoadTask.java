/*
 * Fetches text from a URL in the background, parses it into Option entries and reports them
 * through DataCallback.onListLoaded under the caller's key. A non-empty parse result is also
 * stored in ApplicationContext.options for shared use. When the request throws, options stays
 * null, so the callback must accept a null list.
 */
package com.ixteza.product.loader;

import android.os.AsyncTask;

import com.ixteza.product.ApplicationContext;
import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.loader.DataLoader.DataCallback;
import com.ixteza.product.model.Attribute;
import com.ixteza.product.model.Option;

import java.util.List;

public class DataLoadTask extends AsyncTask<String, Void, String> {

        DataCallback callback;
        String url;
        String key;
        List<Option> options;
        List<Attribute> attributes;

        public DataLoadTask(String key, String url, DataCallback callback) {
                this.key = key;
                this.url = url;
                this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
                String text = null;

                try {
                        text = HttpUtil.getUrlText(url);
                } catch (Exception e) {
                        // text stays null after a failure, so nothing is parsed.
                        attributes = null;
                }
                if (text != null) {
                        options = JsonParser.parseActivities(text);
                        // A null or empty parse result is skipped here, so an earlier non-empty
                        // global list is not overwritten by it.
                        if (options != null && options.size() > 0) {
                                ApplicationContext.options = options;
                        }
                }

                return "true";
        }

        @Override
        protected void onPostExecute(String data) {
                // Runs on the UI thread after doInBackground, so the callback may touch views
                // directly.
                callback.onListLoaded(key,options );
        }
}
