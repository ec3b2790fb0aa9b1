/*
 * Chrome client for an ArticleActivity web view; JavaScript alerts go straight to the default
 * WebChromeClient handling, with no custom dialog or extra logic added.
 */
package com.ixteza.product;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ArticleWebChromeClient extends WebChromeClient {
	final ArticleActivity activity;

	ArticleWebChromeClient(ArticleActivity articleActivity) {
		super();
		activity = articleActivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

}
