/*
 * Two-tab search screen with an articles tab and a products tab, each backed by its own search
 * layout. The starting tab comes from the "tag" extra. Both layouts are refreshed every time the
 * activity resumes, including the first resume after onCreate. Tab switches are reported through
 * SearchTabChangeListener.
 */
package com.ixteza.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.view.NewSearchLay;
import com.ixteza.product.view.ProductSearchLay;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends Activity {
	TabHost tabHost;
	NewSearchLay newsLayout;
	ProductSearchLay productLayout;
	ImageView backButton;
	/**
	 * 0 selects the articles tab and 1 the products tab, following the order in which initTabs
	 * adds them.
	 */
	int tabIndex;

	@Override
	protected void onResume() {
		// Runs on every resume, so the layouts must already be found; onCreate does that before
		// the first resume.
		refreshLayouts();
		super.onResume();
		MobclickAgent.onResume(this); // umeng
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // umeng
	}

	private void refreshLayouts() {
		newsLayout.refresh();
		productLayout.refresh();
	}

	private void readTabIndex() {
		Intent intent = getIntent();
		// Defaults to 0, the articles tab, when the extra is missing, as it is when
		// NewSearchClickListener opens this screen.
		tabIndex = intent.getIntExtra("tag", 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlay);
		readTabIndex();
		newsLayout = (NewSearchLay) findViewById(R.id.newslay);
		productLayout = (ProductSearchLay) findViewById(R.id.productlay);
		backButton = (ImageView) findViewById(R.id.goback);
		backButton.setOnClickListener(new SearchBackClickListener(this));
		initTabs();
	}

	private void initTabs() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		
		// 文章信息
		View infoTab = View.inflate(this, R.layout.sub_tab, null);
		final TextView titleView = (TextView) infoTab.findViewById(R.id.tab_text);
		titleView.setText("文章");
		// The ids "news" and "product" must match the strings SearchTabChangeListener checks.
		TabHost.TabSpec infoSpec = tabHost.newTabSpec("news");
		infoSpec.setContent(R.id.newslay);
		infoSpec.setIndicator(infoTab);
		tabHost.addTab(infoSpec);

		// 产品
		View paraminfoTab = View.inflate(this, R.layout.sub_tab, null);
		final TextView titleView2 = (TextView) paraminfoTab
				.findViewById(R.id.tab_text);
		titleView2.setText("产品");
		TabHost.TabSpec paraminfoSpec = tabHost.newTabSpec("product");
		paraminfoSpec.setContent(R.id.productlay);
		paraminfoSpec.setIndicator(paraminfoTab);
		tabHost.addTab(paraminfoSpec);

		// The starting tab is set before the change listener is attached, so opening the screen
		// reports no tab-change event.
		tabHost.setCurrentTab(tabIndex);
		
		tabHost.setOnTabChangedListener(new SearchTabChangeListener(this));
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
