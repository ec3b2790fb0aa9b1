/*
 * Click handler tied to a BuyActivity that only prints a line to standard output and changes no
 * state.
 */
package com.ixteza.product;

import android.view.View;

class BuyWebClickListener implements View.OnClickListener {
	final BuyActivity activity;

	BuyWebClickListener(BuyActivity buyActivity) {
		super();
		activity = buyActivity;
	}

	@Override
	public void onClick(View v) {
		System.out.println("webview click...");
	}

}
