/*
 * Reacts to tab switches on the collections screen. The "art" tab sets showingArticles and reloads
 * artList, and the "pro" tab clears it and reloads productList. Each also sends a view to
 * EasyTracker and an event to MobclickAgent. Any switch leaves edit mode.
 */
package com.ixteza.product;

import android.widget.TabHost;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

class CollectTabListener implements TabHost.OnTabChangeListener {
	final CollectActivity activity;

	CollectTabListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("art")) {
			this.activity.showingArticles = true;
			if (this.activity.artList != null) {
				this.activity.artList.reload();
			}
			EasyTracker.getTracker().sendView("collect_art");
			MobclickAgent.onEvent(this.activity, "collect_art");
		}

		if (tabId.equals("pro")) {
			this.activity.showingArticles = false;
			if (this.activity.productList != null) {
				this.activity.productList.reload();
			}
			EasyTracker.getTracker().sendView("collect_pro");
			MobclickAgent.onEvent(this.activity, "collect_pro");
		}
		// Runs for every tab id, including ids other than "art" and "pro". It pairs editing=false
		// with setEditMode(true), as CollectToggleListener does when editing was on.
		this.activity.editing = false;
		this.activity.setEditMode(true);
	}
}
