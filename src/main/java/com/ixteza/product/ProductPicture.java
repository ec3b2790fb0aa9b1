/*
 * Full-screen pager over the pictures in ApplicationContext.pictureList, opened at the position
 * given by the "index" extra. Each picture becomes a PictrueFragment that carries its URL and its
 * 1-based place out of the total.
 */
package com.ixteza.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.adapter.MyFragmentPagerAdapter;
import com.ixteza.product.view.PictrueFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProductPicture extends FragmentActivity {
	ImageView backButton;
	ViewPager picturePager;
	ArrayList<Fragment> fragments;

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
		setContentView(R.layout.poructpicture);
		// getExtras must be non-null, so the launching intent has to carry extras; a missing
		// "index" reads as 0.
		int index = getIntent().getExtras().getInt("index");
		picturePager = (ViewPager) findViewById(R.id.picpager);
		backButton = (ImageView) findViewById(R.id.goback);
		backButton.setOnClickListener(new ProductPictureBackListener(this));
		fragments = new ArrayList<Fragment>();
		// With a null or empty list no adapter is set and the index goes unused, leaving the pager
		// empty.
		if (ApplicationContext.pictureList != null && ApplicationContext.pictureList.size() > 0) {
			int count = ApplicationContext.pictureList.size();
			for (int i = 0; i < ApplicationContext.pictureList.size(); i++) {
				// Positions are 1-based for display: three pictures give fragments 1 of 3, 2 of 3
				// and 3 of 3. setCurrentItem below uses the 0-based index, so index 1 opens the
				// second picture.
				PictrueFragment fragment = PictrueFragment.newInstance(
						ApplicationContext.pictureList.get(i).url, null, i + 1, count);
				fragments.add(fragment);
			}
			MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
					getSupportFragmentManager(), fragments);
			picturePager.setAdapter(adapter);
			picturePager.setCurrentItem(index);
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
