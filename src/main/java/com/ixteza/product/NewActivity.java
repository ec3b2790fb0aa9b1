/*
 * Tabbed news screen: each radio button in the tab group gets a NewsFragment built from that
 * button's tag, and a ViewPager pages through the fragments. Tapping a tab moves the pager. Every
 * page change slides an indicator line under the chosen tab, recolors the tab labels and sends a
 * tab-change event to both Umeng and Google Analytics. The screen width, measured before the views
 * are built, sets the indicator's width and how far it moves.
 */
package com.ixteza.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.adapter.MyFragmentPagerAdapter;
import com.ixteza.product.view.NewsFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewActivity extends FragmentActivity {

	private ImageView bottomLine;
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private ImageView searchButton;
	
	private int currentIndex = 0;
	private ArrayList<Fragment> fragments;
	private int screenWidth;
	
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.news1);
		// Must run before initViews, which sizes the indicator from bottomLine and screenWidth.
		this.initBottomLine();
		initViews();
	}
	
	private void initViews() {
		searchButton = (ImageView) this.findViewById(R.id.searchbt);
		tabGroup = (RadioGroup) this.findViewById(R.id.pageGroup);
		viewPager = (ViewPager) this.findViewById(R.id.vPager);

        fragments = new ArrayList<Fragment>();

        // the indicator line is as wide as one tab
        bottomLine.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / tabGroup.getChildCount(), LinearLayout.LayoutParams.WRAP_CONTENT));

        // Tab index i, fragment index i and pager page i line up, which lets TabClickListener and
        // onPageSelected use a single position for both.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            tabGroup.getChildAt(i).setOnClickListener(new TabClickListener(i));
            NewsFragment fragment = NewsFragment.newInstance(tabGroup.getChildAt(i).getTag().toString());
            fragments.add(fragment);
        }
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
        
        searchButton.setOnClickListener(new NewSearchClickListener(this));
	}

	private void initBottomLine() {
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		JPushInterface.activityStarted(this);
		// Only the start call is wrapped, so a tracker failure here is printed and the screen
		// still starts.
		try {
			EasyTracker.getInstance().activityStart(this);
		} catch (Exception e) {
			System.out.println("=-----------------------ex=="+e.getMessage());
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		JPushInterface.activityStopped(this);
		EasyTracker.getInstance().activityStop(this);
	}
	
	public class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        	int count = fragments.size();
            // Step width per tab: with a 1080-pixel screen and five fragments, one is 216, so
            // moving from page 1 to page 3 slides the line from x=216 to x=648 over 200 ms.
            int one = screenWidth / count;

            Animation anim = new TranslateAnimation(currentIndex * one, position * one, 0f, 0f);
            // currentIndex is updated only after the animation is built, because its old value is
            // the slide's start point.
            currentIndex = position;
            // Fill-after keeps the line at its end position, since the animation does not move the
            // view's layout position.
            anim.setFillAfter(true);
            anim.setDuration(200);
            bottomLine.startAnimation(anim);

            // Each child is cast to RadioButton; the selected tab gets one text color and all the
            // others share a second.
            for (int j = 0; j < tabGroup.getChildCount(); j++) {
                RadioButton child = (RadioButton) tabGroup.getChildAt(j);
                if (j == position) {
                    child.setTextColor(Color.rgb(7, 98, 181));
                } else {
                    child.setTextColor(Color.rgb(51, 51, 51));
                }
            }
            // Positions 0 through 4 each send their own event name; any other position sends
            // nothing.
            switch (position) {
			case 0:
				MobclickAgent.onEvent(NewActivity.this, "news_new");
				EasyTracker.getTracker().sendEvent("article", "tabChange", "news_new", 1L);
				break;
			case 1:
				MobclickAgent.onEvent(NewActivity.this, "news_xinwen");
				EasyTracker.getTracker().sendEvent("article", "tabChange", "news_xinwen", 1L);
				break;
			case 2:
				MobclickAgent.onEvent(NewActivity.this, "news_pingce");
				EasyTracker.getTracker().sendEvent("article", "tabChange", "news_pingce", 1L);
				break;
			case 3:
				MobclickAgent.onEvent(NewActivity.this, "news_daogou");
				EasyTracker.getTracker().sendEvent("article", "tabChange", "news_daogou", 1L);
				break;
			case 4:
				MobclickAgent.onEvent(NewActivity.this, "news_more");
				EasyTracker.getTracker().sendEvent("article", "tabChange", "news_more", 1L);
				break;
			}
        }
    }
}
