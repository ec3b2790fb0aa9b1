/*
 * Finishes the SearchActivity it was built with when the attached view is clicked, closing both
 * search tabs.
 */
package com.ixteza.product;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchBackClickListener(SearchActivity searchActivity) {
		super();
		activity = searchActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
