/*
 * Finishes the CategorySelectActivity given at construction when the attached view is clicked,
 * leaving that screen.
 */
package com.ixteza.product;

import android.view.View;

class CategorySelectBackListener implements View.OnClickListener {
	final CategorySelectActivity activity;

	CategorySelectBackListener(CategorySelectActivity categorySelectActivity) {
		super();
		activity = categorySelectActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
