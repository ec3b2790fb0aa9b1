/*
 * Keeps process-wide state in static fields that screens read and write directly. Both collection
 * checks call a DAO's getAll when they find their list null, then scan the list for a matching id.
 * getConfigFilePath and both checks use appContext, so they need onCreate to have run first.
 */
package com.ixteza.product;

import android.app.Application;
import android.content.Context;

import com.ixteza.product.data.CollectArtDao;
import com.ixteza.product.data.CollectProDao;
import com.ixteza.product.model.CartItem;
import com.ixteza.product.model.Option;
import com.ixteza.product.model.ProductItem;
import com.ixteza.product.model.Tag2;

import java.util.HashMap;
import java.util.List;

/**
 * The application. It holds the state shared across screens; appContext is set before any
 * activity or receiver runs.
 */
public class ApplicationContext extends Application {

	public static Context appContext;
	/**
	 * Filters submitted by the menu, read by the filtered product list.
	 */
	public static HashMap<String, String> selectedFilters;
	/**
	 * Pictures of the product shown last, for the full-screen viewer.
	 */
	public static List<Tag2> pictureList;
	public static List<Option> options;
	public static List<CartItem> collectArticles;
	public static List<ProductItem> collectProducts;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	/**
	 * Folder of the config cache files, under the app's private files.
	 */
	public static String getConfigFilePath() {
		return appContext.getFileStreamPath("config").getAbsolutePath();
	}

	/**
	 * Whether an article or picture set with this sn is collected; loads the list when still empty.
	 */
	public static boolean isCollected(String sn) {
		if (collectArticles == null) {
			new CollectArtDao(appContext).getAll();
		}
		for (CartItem item : collectArticles) {
			// The int id is turned into text before comparing. For example, id 42 matches sn "42",
			// which is the form ArticleActivity builds from its int extra. The scan returns at the
			// first match.
			if ((item.id + "").equals(sn)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether a product with this sn is collected; loads the list when still empty.
	 */
	public static boolean isProductCollected(String sn) {
		if (collectProducts == null) {
			new CollectProDao(appContext).getAll();
		}
		for (ProductItem item : collectProducts) {
			// Product ids are already strings and must equal sn exactly, with no conversion.
			if (item.id.equals(sn)) {
				return true;
			}
		}
		return false;
	}
}
