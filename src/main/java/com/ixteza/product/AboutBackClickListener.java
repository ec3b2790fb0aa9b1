/*
 * Closes the owning AboutActivity whenever the view this listener is attached to is clicked.
 */
package com.ixteza.product;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutBackClickListener(AboutActivity aboutActivity) {
		super();
		activity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
