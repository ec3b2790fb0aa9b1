/*
 * On each click, calls loadData on the ArticleActivity held since construction, so the attached
 * view acts as a reload trigger.
 */
package com.ixteza.product;

import android.view.View;

class ArticleClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleClickListener(ArticleActivity articleActivity) {
		super();
		activity = articleActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}

}
