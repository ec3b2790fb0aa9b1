/*
 * Retries a news-list load when the footer is tapped, but only while the footer text equals the
 * error string. It then shows the spinner and loading text and starts an InfoListLoader for the
 * layout's cacheKey and current page, which reports to the layout's ListDataCallback.
 */
package com.ixteza.product.view;

import android.view.View;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.loader.InfoListLoader;

class NewsRetryClickListener implements View.OnClickListener {
	final NewsListLayout layout;

	NewsRetryClickListener(NewsListLayout newsListLayout) {
		layout = newsListLayout;
	}

	@Override
    public void onClick(View v) {
        TextView text = this.layout.footerText;
        String txt = text.getText().toString();
        if (txt.equals(this.layout.getResources().getString(R.string.error))) {
            this.layout.footerProgress.setVisibility(View.VISIBLE);
            text.setText(R.string.loadingtxt);
            String realUrl = this.layout.buildUrl(this.layout.cacheKey);
            InfoListLoader loader = new InfoListLoader(this.layout.context, realUrl, this.layout.new ListDataCallback(),"", this.layout.page);
            loader.execute("");
        }
    }
}
