/*
 * Builds the about screen. onCreate inflates the layout, hands the back image to
 * AboutBackClickListener and fills the version label. The lifecycle hooks report resume and pause
 * to MobclickAgent, and start and stop to JPush and EasyTracker.
 */
package com.ixteza.product;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.data.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * About screen: the app's version and a back button.
 */
public class AboutActivity extends Activity {

	ImageView backButton;
	TextView versionText;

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
		setContentView(R.layout.about);
		backButton = (ImageView) findViewById(R.id.goback);
		versionText = (TextView) findViewById(R.id.version);
		backButton.setOnClickListener(new AboutBackClickListener(this));
		try {
			// The label is the prefix followed by the version name from AppUtils. If that lookup
			// throws, the stack trace is printed and the text view keeps what the layout gave it,
			// so the screen still opens.
			versionText.setText("版本 " + AppUtils.getVersionName(this));
		} catch (Exception e) {
			e.printStackTrace();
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
