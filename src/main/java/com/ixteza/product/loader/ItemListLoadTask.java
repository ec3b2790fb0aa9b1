/*
 * Loads every saved product from CollectProDao off the main thread and gives the list to a
 * ListCallback. doInBackground swaps the empty list made in the constructor for dao.getAll(), and
 * onPostExecute, run by AsyncTask on the UI thread afterwards, passes it on with an empty channel
 * id.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.CollectProDao;
import com.ixteza.product.loader.DataLoader.ListCallback;
import com.ixteza.product.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class ItemListLoadTask extends AsyncTask<String, Void, String> {
        ListCallback callback;
        Context context;
        List<ProductItem> items;

        public ItemListLoadTask(Context ctx, ListCallback callback) {
                this.callback = callback;
                context = ctx;
                items = new ArrayList<ProductItem>();

        }

        @Override
        protected String doInBackground(String... params) {

                CollectProDao dao = new CollectProDao( context);

                items = dao.getAll();
                // The returned string is unused by onPostExecute; only items carries the result.
                return "true";
        }

        @Override
        protected void onPostExecute(String data) {
                callback.onLoaded("", items);
        }

}
