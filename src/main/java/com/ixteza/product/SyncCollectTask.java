/*
 * Syncs saved collections at startup, off the UI thread. It sends the ids of every saved product
 * to the product sync URL and writes back the returned prices and shop names. It then sends
 * unsynced saved articles to the article sync URL and stores each returned date. Completion hands
 * control to LoadActivity.goToMain.
 */
package com.ixteza.product;

import android.os.AsyncTask;

import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.CollectArtDao;
import com.ixteza.product.data.CollectProDao;
import com.ixteza.product.data.HttpUtil;
import com.ixteza.product.model.CartItem;
import com.ixteza.product.model.ProductItem;
import com.ixteza.product.loader.JsonParser;

import java.util.List;

class SyncCollectTask extends AsyncTask<Void, Void, String> {
	final LoadActivity activity;

	SyncCollectTask(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return syncCollections(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	protected String syncCollections(Void... params) {
		CollectProDao dao = new CollectProDao(ApplicationContext.appContext);
		List<ProductItem> locals = dao.getAll();

		// Ids are joined with commas, so ids 12 and 7 give "12,7". With no saved products the
		// string stays empty and the product request is skipped.
		String ids = "";
		for (int i = 0; i < locals.size(); i++) {
			if (i > 0)
				ids = ids + ",";
			ids = ids + locals.get(i).id;
		}

		if ((ids != null) && (!ids.equals(""))) {
			String pids_url = ApiUrls.productSyncUrl + ids;

			String pids_result = HttpUtil.getUrlText(pids_url);

			List<ProductItem> pids_products = JsonParser
					.parseProductBriefs(pids_result);

			// A null or empty parse result leaves local prices unchanged.
			if ((pids_products != null) && (pids_products.size() > 0)) {
				for (int j = 0; j < pids_products.size(); j++) {
					dao.updatePrice(
							pids_products.get(j).id,
							pids_products.get(j).price,
							pids_products.get(j).shopName);
				}
			}

		}

		CollectArtDao artDao = new CollectArtDao(ApplicationContext.appContext);
		List<CartItem> artCollections = artDao.getUnsynced();
		if ((artCollections != null) && (artCollections.size() > 0)) {
			// Entries are "<id>b<type>", joined with "a"
			String serials = "";

			for (int n = 0; n < artCollections.size(); n++) {
				if (n == 0) {
					// For example, two articles with ids 5 and 9 and types 1 and 2 give "5b1a9b2".
					serials = serials + artCollections.get(n).id + "b"
							+ artCollections.get(n).type;
				} else {
					serials = serials + "a" + artCollections.get(n).id + "b"
							+ artCollections.get(n).type;
				}
			}

			String art_sync_url = ApiUrls.articleSyncUrl + serials;

			String art_sync_result = HttpUtil.getUrlText(art_sync_url);

			List<CartItem> art_items = JsonParser
					.parseArticleIds(art_sync_result);

			if ((art_items != null) && (art_items.size() > 0)) {
				for (int k = 0; k < art_items.size(); k++) {
					// The returned date is stored as the article's date, which takes it out
					// of getUnsynced.
					artDao.updateDate(art_items.get(k).id
							+ "", art_items.get(k).date);
				}

				return "true";
			}

			// Every path returns the same value, so onResult moves to the main screen regardless
			// of the sync outcome.
			return "true";
		}

		return "true";
	}

	protected void onResult(String result) {
		super.onPostExecute(result);

		// Runs on the UI thread after syncing, whatever happened above.
		this.activity.goToMain();
	}
}
