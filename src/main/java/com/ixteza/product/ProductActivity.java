/*
 * Shows one product's details in three tabs (basic info, parameters, comments) after loading it
 * from a URL built from the "sn" intent extra. onCreate starts a CommentTask. Its
 * ProductLoadListener callback fills the three panes, hides the loading layout and reveals the
 * collect button. On a null result the callback hides only the progress bar, which lets
 * ProductLoadRetryListener start the request again. The loaded product and the sn are package
 * fields that ProductCollectClickListener reads. ProductTabChangeListener reports tab switches
 * using the tab ids set in initTabs.
 */
package com.ixteza.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.loader.CommentTask;
import com.ixteza.product.loader.DataLoader;
import com.ixteza.product.model.Product;
import com.ixteza.product.view.CommentLay;
import com.ixteza.product.view.ParamInfoLay;
import com.ixteza.product.view.ProductInfoLay;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ProductActivity extends Activity implements View.OnClickListener {
	TabHost tabHost;
	ProductInfoLay productInfoLay;
	ParamInfoLay paramInfoLay;
	CommentLay commentLay;
	RelativeLayout loadLayout;
	ImageView backButton;
	ImageView collectButton;
	
	/**
	 * Null until the first successful load; in this class it is assigned only by
	 * ProductLoadListener.
	 */
	Product product;
	String productSn;
	/**
	 * Image URL from the "img" extra, used when the loaded product has no image URL of its own.
	 */
	String fallbackImageUrl;

	/**
	 * getStringExtra yields null for a missing extra, so either field can be null after this.
	 */
	private void readProductSn() {
		Intent intent = getIntent();
		productSn = intent.getStringExtra("sn");
		fallbackImageUrl = intent.getStringExtra("img");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // umeng
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // umeng
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		backButton = (ImageView) findViewById(R.id.goback);
		collectButton = (ImageView) findViewById(R.id.collect);
		backButton.setOnClickListener(this);
		readProductSn();
		productInfoLay = (ProductInfoLay) findViewById(R.id.productinfo);
		paramInfoLay = (ParamInfoLay) findViewById(R.id.paraminfo);
		commentLay = (CommentLay) findViewById(R.id.commentinfo);
		// Results of this request arrive through ProductLoadListener, the same callback type
		// ProductLoadRetryListener passes when it retries.
		CommentTask commentTask = new CommentTask(this, buildRequestUrl(),
				new ProductLoadListener());
		commentTask.execute("");
		initTabs();
		loadLayout = (RelativeLayout) findViewById(R.id.loadlay);
		loadLayout.setOnClickListener(new ProductLoadRetryListener(this));
		collectButton.setOnClickListener(new ProductCollectClickListener(this));
	}

	private void initTabs() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup must run before addTab because this TabHost is looked up by id rather than
		// supplied by a TabActivity.
		tabHost.setup();

		// 基本信息
		View infoTab = View.inflate(this, R.layout.sub_tab, null);
		final TextView titleView = (TextView) infoTab.findViewById(R.id.tab_text);
		titleView.setText("基本信息");
		// The ids "info", "param" and "comment" are the strings ProductTabChangeListener compares
		// against; renaming one here drops its analytics event.
		TabHost.TabSpec infoSpec = tabHost.newTabSpec("info");
		infoSpec.setContent(R.id.productinfo);
		infoSpec.setIndicator(infoTab);
		tabHost.addTab(infoSpec);

		// 参数信息
		View paraminfoTab = View.inflate(this, R.layout.sub_tab, null);
		final TextView titleView2 = (TextView) paraminfoTab
				.findViewById(R.id.tab_text);
		titleView2.setText("参数信息");
		TabHost.TabSpec paraminfoSpec = tabHost.newTabSpec("param");
		paraminfoSpec.setContent(R.id.paraminfo);
		paraminfoSpec.setIndicator(paraminfoTab);
		tabHost.addTab(paraminfoSpec);

		// 用户评论
		View commentTab = View.inflate(this, R.layout.sub_tab, null);
		final TextView titleView1 = (TextView) commentTab
				.findViewById(R.id.tab_text);
		titleView1.setText("用户评论");
		TabHost.TabSpec commentSpec = tabHost.newTabSpec("comment");
		commentSpec.setContent(R.id.commentinfo);
		commentSpec.setIndicator(commentTab);
		tabHost.addTab(commentSpec);

		tabHost.setOnTabChangedListener(new ProductTabChangeListener(this));
	}

	/**
	 * Appends the sn to the base product URL; a missing "sn" extra becomes the text "null" through
	 * string concatenation.
	 */
	final String buildRequestUrl() {
		return ApiUrls.productUrl + productSn;
	}

	/**
	 * Receives the product request's result; only object results are used, and list results are
	 * ignored.
	 */
	class ProductLoadListener implements DataLoader.DataCallback {
		@Override
		public void onListLoaded(String url, List<?> lst) {

		}

		@Override
		public void onObjectLoaded(String url, Object object) {
			// A null object means the load failed. Only the progress bar is hidden, so the load
			// layout stays on screen and its retry listener sees the bar as GONE.
			if(object != null) {
				product = (Product) object;
				loadLayout.setVisibility(View.GONE);
				// An empty or null image URL is replaced with the "img" extra before the panes
				// read the product.
				if(product.imageUrl == null || product.imageUrl.equals(""))
				{
					product.imageUrl = fallbackImageUrl;
				}
				productInfoLay.setProductInfo(product);
				paramInfoLay.setParamInfo(product);
				commentLay.setComment(product);
				
				// The button becomes visible here, after product is set, which matters because its
				// click handler reads product's fields.
				collectButton.setVisibility(View.VISIBLE);
				// If ApplicationContext already lists this sn as collected, the button starts out
				// in its collected look.
				if(ApplicationContext.isProductCollected(productSn))
				{
					collectButton.setBackgroundResource(R.drawable.collect);
				}
			} else {
				loadLayout.findViewById(R.id.loadBar).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener; any other id falls through with
		// no action.
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		}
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
