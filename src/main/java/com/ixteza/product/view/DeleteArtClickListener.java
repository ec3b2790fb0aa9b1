/*
 * Deletes the selected saved articles. Each row whose adapter item is marked selected is removed
 * by id from CollectArtDao and from the layout's list, and then the adapter is refreshed and the
 * footer is updated.
 */
package com.ixteza.product.view;

import android.view.View;

import com.ixteza.product.data.CollectArtDao;

class DeleteArtClickListener implements View.OnClickListener {
	final CollectArtListLayout layout;

	DeleteArtClickListener(CollectArtListLayout collectArtListLayout) {
		layout = collectArtListLayout;
	}

	@Override
    public void onClick(View v) {
        CollectArtDao dao = new CollectArtDao(this.layout.context);
        // The loop walks from the end so that remove(i) does not shift rows not yet visited;
        // walking forward would skip the row after each removal.
        for (int i = layout.adapter.items.size() - 1; i >= 0; i--) {
            if (layout.adapter.items.get(i).selected) {
            	String id = String.valueOf(layout.items.get(i).id);
            	
                dao.remove(id);
                layout.items.remove(i);
            }
        }
        layout.adapter.items = layout.items;
        layout.adapter.notifyDataSetChanged();
        layout.updateFooter();
    }
}
