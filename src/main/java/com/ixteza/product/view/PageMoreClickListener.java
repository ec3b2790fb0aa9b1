/*
 * Forwards each click to pageMore.loadData().
 */
package com.ixteza.product.view;

import android.view.View;

class PageMoreClickListener implements View.OnClickListener {
	final PageMore pageMore;

	PageMoreClickListener(PageMore more) {
		pageMore = more;
	}

	@Override
    public void onClick(View v) {
        pageMore.loadData();
    }
}
