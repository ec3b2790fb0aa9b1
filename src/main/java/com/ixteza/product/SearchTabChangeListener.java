/*
 * For each switch to SearchActivity's "news" or "product" tab, sends one Umeng event and one
 * Google Analytics event with category "search", action "tabChange" and value 1. Any other id
 * sends nothing.
 */
package com.ixteza.product;

import android.widget.TabHost;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

class SearchTabChangeListener implements TabHost.OnTabChangeListener {
	final SearchActivity activity;
	SearchTabChangeListener(SearchActivity searchActivity) {
		super();
		activity = searchActivity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if(tabId.equals("news"))
		{
			MobclickAgent.onEvent(activity, "newssearch"); // umeng
			EasyTracker.getTracker().sendEvent("search", "tabChange", "news", 1L);
		}
		else if(tabId.equals("product"))
		{
			MobclickAgent.onEvent(activity, "productsearch"); // umeng 
			EasyTracker.getTracker().sendEvent("search", "tabChange", "product", 1L);
		}
	}

}
