/*
 * Deletes the selected saved products. Each selected row is removed by id from CollectProDao and
 * from the layout's list, and then the adapter is refreshed and the footer is updated.
 */
package com.ixteza.product.view;

import android.view.View;

import com.ixteza.product.data.CollectProDao;

class DeleteProClickListener implements View.OnClickListener {
	final CollectProListLayout layout;

	DeleteProClickListener(CollectProListLayout cpListLayout) {
		layout = cpListLayout;
	}

	@Override
    public void onClick(View v) {
        CollectProDao dao = new CollectProDao(this.layout.context);
        // The loop walks from the end so that remove(i) does not shift rows not yet visited;
        // walking forward would skip the row after each removal.
        for (int i = layout.adapter.items.size() - 1; i >= 0; i--) {
            if (layout.adapter.items.get(i).selected) {
                dao.remove(layout.items.get(i).id + "");
                layout.items.remove(i);
            }
        }
        layout.adapter.items = layout.items;
        layout.adapter.notifyDataSetChanged();
        layout.updateFooter();
    }
}
