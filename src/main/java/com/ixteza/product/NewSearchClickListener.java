/*
 * Opens SearchActivity from a NewActivity. No "tag" extra is sent, so SearchActivity falls back to
 * tab index 0, the articles tab.
 */
package com.ixteza.product;

import android.content.Intent;
import android.view.View;

class NewSearchClickListener implements View.OnClickListener {
	final NewActivity activity;
	NewSearchClickListener(NewActivity newActivity) {
		super();
		activity = newActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,SearchActivity.class);
		 activity.startActivity(intent);
	}
}
