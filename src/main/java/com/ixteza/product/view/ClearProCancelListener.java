/*
 * Negative-button handler for the clear-products dialog; it does nothing, so the dialog just
 * closes and nothing is deleted.
 */
package com.ixteza.product.view;

import android.content.DialogInterface;

class ClearProCancelListener implements DialogInterface.OnClickListener {
	final ClearProClickListener parent;

	ClearProCancelListener(ClearProClickListener clearProClickListener) {
		parent = clearProClickListener;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
