/*
 * Negative-button handler for the clear-articles dialog; it does nothing, so the dialog just
 * closes and nothing is deleted.
 */
package com.ixteza.product.view;

import android.content.DialogInterface;

class ClearArtCancelListener implements DialogInterface.OnClickListener {
	final ClearArtClickListener parent;

	ClearArtCancelListener(ClearArtClickListener clearArtClickListener) {
		parent = clearArtClickListener;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
