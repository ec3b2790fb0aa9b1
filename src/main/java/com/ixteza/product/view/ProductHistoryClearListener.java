/*
 * Clears product search history. When historyDb.clearKeys() returns true, the history list gets a
 * new KeywordListAdapter over an empty list; when it returns false, the list is left unchanged.
 */
package com.ixteza.product.view;

import android.view.View;

import com.ixteza.product.adapter.KeywordListAdapter;

import java.util.ArrayList;

class ProductHistoryClearListener implements View.OnClickListener {

	final ProductSearchLay layout;

	ProductHistoryClearListener(ProductSearchLay productSearchLay) {
		layout = productSearchLay;
	}

	@Override
	public void onClick(View v) {
		if (layout.historyDb.clearKeys()) {
			layout.historyList.setAdapter(new KeywordListAdapter(layout.context, new ArrayList<String>()));            
        }
    }
}
