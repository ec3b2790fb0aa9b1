/*
 * Fetches one URL in the background, parses the text with JsonParser.parseNews into an ArticleItem
 * and hands it to DataCallback.onObjectLoaded under the fixed key "1".
 */
package com.ixteza.product.loader;

import android.os.AsyncTask;

import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.loader.DataLoader.DataCallback;
import com.ixteza.product.model.ArticleItem;

public class SingleContentTask extends AsyncTask<String, Void, String> {

        DataCallback callback;
        String url;
        ArticleItem result;

        public SingleContentTask(String url, DataCallback callback) {
                this.url = url;
                this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
                String text = "";

                try {
                        text = HttpUtil.getUrlText(url);
                } catch (Exception e) {
                       result = null;
                }
                // text starts as an empty string, so after an exception it stays empty and is
                // still parsed; only a null from getUrlText skips parsing and leaves result null.
                if (text != null) {
                        result = JsonParser.parseNews(text);
                }
                return "true";
        }

        @Override
        protected void onPostExecute(String data) {
                callback.onObjectLoaded("1", result);
        }
}
