/*
 * Finishes the PictrueActivity passed in at construction each time the attached view is clicked.
 */
package com.ixteza.product;

import android.view.View;

class PictureBackClickListener implements View.OnClickListener {
	final PictrueActivity activity;

	PictureBackClickListener(PictrueActivity pictrueActivity) {
		super();
		activity = pictrueActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
