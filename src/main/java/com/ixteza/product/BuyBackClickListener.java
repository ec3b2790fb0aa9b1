/*
 * Closes the BuyActivity it was built with whenever the attached view is clicked.
 */
package com.ixteza.product;

import android.view.View;

class BuyBackClickListener implements View.OnClickListener {
	final BuyActivity activity;

	BuyBackClickListener(BuyActivity buyActivity) {
		super();
		activity = buyActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
