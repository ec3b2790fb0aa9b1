/*
 * Loads the next news page when the list is scrolled to its end, using the layout's page,
 * loadedPage and items. Each request goes through an InfoListLoader built from the layout's
 * cacheKey, with results sent to the layout's ListDataCallback.
 */
package com.ixteza.product.view;

import android.view.View;
import android.widget.AbsListView;

import com.ixteza.product.R;
import com.ixteza.product.loader.InfoListLoader;

class NewsScrollListener implements AbsListView.OnScrollListener {
	final NewsListLayout layout;

	NewsScrollListener(NewsListLayout newsListLayout) {
		layout = newsListLayout;
	}

	@Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount,
            int totalCount) {
        try {
            // The end is reached when firstVisible + visibleCount == totalCount, for example 25 +
            // 5 == 30.
            if (firstVisible + visibleCount == totalCount) {
                // While loadedPage is below page, nothing is requested. Since page is raised
                // below, repeated scroll events at the bottom do not request the same page again.
                if (this.layout.loadedPage < this.layout.page) {
                } else if (this.layout.items.size() > 29) {
                    // The page is raised before buildUrl, so the request asks for the following
                    // page.
                    this.layout.page += 1;
                    String realUrl = this.layout.buildUrl(this.layout.cacheKey);
                    InfoListLoader loader = new InfoListLoader(this.layout.context, realUrl,
                            this.layout.new ListDataCallback(), "", this.layout.page);
                    loader.execute("");
                } else {
                    // With 29 or fewer items, the footer stops the spinner and shows the last-page
                    // text.
                    this.layout.footerProgress.setVisibility(View.GONE);
                    this.layout.footerText.setText(R.string.lastpage);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and dropped so scrolling is not interrupted.
            System.out.println("error====" + e.getMessage());
        }
    }
}
