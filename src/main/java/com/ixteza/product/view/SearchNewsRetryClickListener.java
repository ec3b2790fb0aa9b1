/*
 * Retries a failed search page when the footer is tapped. It shows progress and the loading text,
 * then runs an InfoListLoader for the layout's current page with a fresh NewsLoadCallback.
 */
package com.ixteza.product.view;

import android.view.View;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.loader.InfoListLoader;

class SearchNewsRetryClickListener implements View.OnClickListener {
	final SearchNewsListLayout layout;

	SearchNewsRetryClickListener(SearchNewsListLayout searchNewsListLayout) {
		layout = searchNewsListLayout;
	}

	@Override
    public void onClick(View v) {
        TextView text = this.layout.footerText;
        String txt = text.getText().toString();
        // The retry runs only when the footer shows the error string. Taps during loading or on
        // the last page are ignored.
        if (txt.equals(this.layout.getResources().getString(R.string.error))) {
            this.layout.footerProgress.setVisibility(View.VISIBLE);
            text.setText(R.string.loadingtxt);
            // The retry reloads the current page, the one that failed.
            String realUrl = this.layout.buildUrl(this.layout.searchKey);
            // The cache key joins type and search key with an underscore, so type 2 with key "tv"
            // gives "2_tv". The scroll listener builds its key the same way.
            InfoListLoader loader = new InfoListLoader(this.layout.context, realUrl, this.layout.new NewsLoadCallback(), this.layout.type + "_" + this.layout.searchKey, this.layout.pageIndex);
            loader.execute("");
        }
    }
}
