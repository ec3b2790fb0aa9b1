/*
 * Closes the ChannelActivity it was built with whenever the attached view is clicked.
 */
package com.ixteza.product;

import android.view.View;

class ChannelBackListener implements View.OnClickListener {
	final ChannelActivity activity;

	ChannelBackListener(ChannelActivity channelActivity) {
		super();
		activity = channelActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
