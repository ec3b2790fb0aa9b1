/*
 * Clears news search history. When searchKeyDao.clearKeys() returns true, the keyword list gets a
 * new KeywordListAdapter over an empty list; when it returns false, nothing on screen changes.
 */
package com.ixteza.product.view;

import android.view.View;

import com.ixteza.product.adapter.KeywordListAdapter;

import java.util.ArrayList;

class SearchHistoryClearListener implements View.OnClickListener {
	final NewSearchLay layout;

	SearchHistoryClearListener(NewSearchLay newSearchLay) {
		layout = newSearchLay;
	}

	@Override
    public void onClick(View v) {
        if (this.layout.searchKeyDao.clearKeys()) {
            layout.keyList.setAdapter(new KeywordListAdapter(this.layout.context, new ArrayList<String>()));
        }
    }
}
