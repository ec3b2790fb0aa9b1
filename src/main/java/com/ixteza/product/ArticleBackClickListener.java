/*
 * Finishes the ArticleActivity passed in at construction whenever the attached view is clicked,
 * leaving that screen.
 */
package com.ixteza.product;

import android.view.View;

class ArticleBackClickListener implements View.OnClickListener {
	final ArticleActivity activity;
	ArticleBackClickListener(ArticleActivity articleActivity) {
		super();
		activity = articleActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
