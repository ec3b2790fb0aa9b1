/*
 * Drives the BuyActivity loading indicator from web view page events. When a page starts,
 * connectivity is checked: with a network the activity enters loading state 1, without one the
 * indicator is hidden and an error toast is shown. When a page finishes, the indicator is hidden.
 */
package com.ixteza.product;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixteza.product.data.AppUtils;

class BuyWebViewClient extends WebViewClient {
	final BuyActivity activity;

	BuyWebViewClient(BuyActivity buyActivity) {
		super();
		activity = buyActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (AppUtils.isNetworkConnected(activity)) {
			activity.setLoadingState(1);
		} else {
			activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}
}
