/*
 * Reports each product tab switch to Umeng and Google Analytics. Each of the tab ids set in
 * ProductActivity.initTabs maps to one event name and one view name.
 */
package com.ixteza.product;

import android.widget.TabHost;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

class ProductTabChangeListener implements TabHost.OnTabChangeListener {
	final ProductActivity activity;
	ProductTabChangeListener(ProductActivity productActivity) {
		super();
		activity = productActivity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Any id other than these three sends nothing.
		if(tabId.equals("info"))
		{
			MobclickAgent.onEvent(activity, "productInfo"); // umeng 
			EasyTracker.getTracker().sendView("productInfo");
		}
		else if(tabId.equals("param"))
		{
			MobclickAgent.onEvent(activity, "productParam"); // umeng 
			EasyTracker.getTracker().sendView("productParam");
		}
		else if(tabId.equals("comment"))
		{
			MobclickAgent.onEvent(activity, "productComment"); // umeng 
			EasyTracker.getTracker().sendView("productComment");
		}
	}

}
