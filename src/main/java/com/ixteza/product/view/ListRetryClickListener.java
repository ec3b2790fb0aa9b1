/*
 * Retries a product-list page when the list footer is tapped. It shows the spinner and loading
 * text, then starts a ProductListLoader for the current category and pageIndex that reports to the
 * layout's DataLoadCallback.
 */
package com.ixteza.product.view;

import android.view.View;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.loader.ProductListLoader;

class ListRetryClickListener implements View.OnClickListener {
	final ListLayout layout;

	ListRetryClickListener(ListLayout listLayout) {
		layout = listLayout;
	}

	@Override
    public void onClick(View v) {
        TextView text = this.layout.footerText;
        String txt = text.getText().toString();
        // It acts only while the footer shows the error text; taps during loading or on the last
        // page are ignored.
        if (txt.equals(this.layout.getResources().getString(R.string.error))) {
            this.layout.footerProgress.setVisibility(View.VISIBLE);
            text.setText(R.string.loadingtxt);
            String realUrl = this.layout.buildUrl(this.layout.categoryId);
            ProductListLoader loader = new ProductListLoader(this.layout.context, realUrl, this.layout.new DataLoadCallback(), this.layout.keyword + "_"
                    + this.layout.categoryId,this.layout.pageIndex,0);
            loader.execute("");
        }
    }
}
