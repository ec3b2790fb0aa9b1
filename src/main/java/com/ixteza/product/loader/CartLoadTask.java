/*
 * Loads every saved cart item from CollectArtDao off the main thread and hands the list to a
 * ListCallback. doInBackground replaces the empty list made in the constructor with dao.getAll(),
 * and onPostExecute, which AsyncTask runs on the UI thread afterwards, passes that list on with an
 * empty channel id.
 */
package com.ixteza.product.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.ixteza.product.data.CollectArtDao;
import com.ixteza.product.loader.DataLoader.ListCallback;
import com.ixteza.product.model.CartItem;

import java.util.ArrayList;
import java.util.List;

public class CartLoadTask extends AsyncTask<String, Void, String> {
        ListCallback callback;
        Context context;
        List<CartItem> items;

        public CartLoadTask(Context ctx, ListCallback callback) {
                this.callback = callback;
                context = ctx;
                items = new ArrayList<CartItem>();

        }

        @Override
        protected String doInBackground(String... params) {

                CollectArtDao dao = new CollectArtDao(context);

                items = dao.getAll();
                // onPostExecute ignores this string; the result travels only through the items
                // field.
                return "true";
        }

        @Override
        protected void onPostExecute(String data) {
                callback.onLoaded("", items);
        }
}
