/*
 * Retries the product request when the loading layout is tapped after a failed load.
 */
package com.ixteza.product;

import android.view.View;
import android.widget.ProgressBar;

import com.ixteza.product.loader.CommentTask;

class ProductLoadRetryListener implements View.OnClickListener {
	final ProductActivity activity;
	ProductLoadRetryListener(ProductActivity productActivity) {
		super();
		activity = productActivity;
	}

	@Override
	public void onClick(View v) {
		ProgressBar progressBar = (ProgressBar) activity.loadLayout.findViewById(R.id.loadBar);
		// A GONE bar marks a failed load, since ProductLoadListener hides it on a null result.
		// Showing the bar again blocks further taps until the next failure, so retries don't
		// stack.
		if(progressBar.getVisibility() == View.GONE) {
			progressBar.setVisibility(View.VISIBLE);
			CommentTask commentTask = new CommentTask(activity,activity.buildRequestUrl(),activity.new ProductLoadListener());
			commentTask.execute("");
		}
	}
}
