/*
 * Shows article search results for one keyword from the "key" extra by calling search on a
 * SearchNewsListLayout during onCreate. A back button closes the screen.
 */
package com.ixteza.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.view.SearchNewsListLayout;
import com.umeng.analytics.MobclickAgent;

public class SearchNewsListActivity extends Activity implements View.OnClickListener {
	ImageView backButton;
	SearchNewsListLayout listLayout;
	/**
	 * Null when the intent carries no "key" extra; the value is passed on without checks.
	 */
	String keyword;
	RelativeLayout titleBar;
	TextView titleText;

	private void readKeyword() {
		Intent intent = getIntent();
		keyword = intent.getStringExtra("key");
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
		setContentView(R.layout.newssearch);
		titleText = (TextView) findViewById(R.id.titlebt);
		backButton = (ImageView) findViewById(R.id.goback);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		listLayout = (SearchNewsListLayout) findViewById(R.id.mylist);
		readKeyword();
		// Depends on readKeyword having run just above, since the keyword is used immediately.
		listLayout.search("search", keyword, null);
		backButton.setOnClickListener(this);
	}

	/**
	 * The back button is the only view registered here; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;

		}
	}

	/**
	 * JPush and EasyTracker are tied to start and stop; the Umeng agent is tied to resume and
	 * pause.
	 */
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
