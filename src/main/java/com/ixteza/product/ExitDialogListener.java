/*
 * Dialog button handler that finishes LoadActivity whichever button id it receives.
 */
package com.ixteza.product;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final LoadActivity activity;

	ExitDialogListener(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.activity.finish();
	}
}
