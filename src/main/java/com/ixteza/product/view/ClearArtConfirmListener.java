/*
 * Runs when clearing articles is confirmed: it empties the stored articles through CollectArtDao,
 * then empties the layout's in-memory list so the screen matches storage.
 */
package com.ixteza.product.view;

import android.content.DialogInterface;

import com.ixteza.product.data.CollectArtDao;

class ClearArtConfirmListener implements DialogInterface.OnClickListener {
	final ClearArtClickListener parent;

	ClearArtConfirmListener(ClearArtClickListener clearArtClickListener) {
		parent = clearArtClickListener;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        CollectArtDao dao = new CollectArtDao(parent.layout.context);
        dao.clear();
        this.parent.layout.items.clear();
        // The adapter is pointed back at layout.items before notifying, so the adapter and the
        // layout share one list and the footer is updated last.
        this.parent.layout.adapter.items = this.parent.layout.items;
        this.parent.layout.adapter.notifyDataSetChanged();
        this.parent.layout.updateFooter();
    }
}
