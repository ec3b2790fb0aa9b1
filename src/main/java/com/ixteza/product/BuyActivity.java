/*
 * Opens the page named by the "url" extra in a WebView. BuyWebViewClient gets the page events, and
 * listeners sit on the back image and the WebView. setLoadingState switches the loading layer.
 * Lifecycle hooks report to MobclickAgent, JPush and EasyTracker.
 */
package com.ixteza.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * In-app browser for a shop's page, given by the "url" extra.
 */
public class BuyActivity extends Activity {

	View loadingView;
	WebView webView;
	ImageView backButton;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy);
		loadingView = findViewById(R.id.loadlay);
		backButton = (ImageView) findViewById(R.id.goback);
		webView = (WebView) findViewById(R.id.web);
		backButton.setOnClickListener(new BuyBackClickListener(this));
		webView.setOnClickListener(new BuyWebClickListener(this));
		webView.setWebViewClient(new BuyWebViewClient(this));
		// Loading starts right away in onCreate, so the client set two lines up already receives
		// this first page's events.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * 1 shows the loading view while a page loads; any other state hides it.
	 */
	final void setLoadingState(int state) {
		// For example, 1 makes the view VISIBLE, while 0 or 2 make it GONE, which also removes it
		// from the layout.
		loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		JPushInterface.activityStarted(this);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		JPushInterface.activityStopped(this);
		EasyTracker.getInstance().activityStop(this);
	}
}
