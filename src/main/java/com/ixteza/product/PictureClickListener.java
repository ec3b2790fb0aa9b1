/*
 * On each click, reruns loadData on the PictrueActivity held since construction, letting the view
 * trigger a reload.
 */
package com.ixteza.product;

import android.view.View;

class PictureClickListener implements View.OnClickListener {
	final PictrueActivity activity;

	PictureClickListener(PictrueActivity pictrueActivity) {
		super();
		activity = pictrueActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}

}
