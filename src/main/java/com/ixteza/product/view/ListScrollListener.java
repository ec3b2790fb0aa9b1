/*
 * Loads the next product-list page when the list is scrolled to its end. It reads and changes the
 * layout's pageIndex, checks lastLoadedPage and items, and hands each request to a
 * ProductListLoader that reports to the layout's DataLoadCallback.
 */
package com.ixteza.product.view;

import android.view.View;
import android.widget.AbsListView;

import com.ixteza.product.R;
import com.ixteza.product.loader.ProductListLoader;

class ListScrollListener implements AbsListView.OnScrollListener {
	final ListLayout layout;

	ListScrollListener(ListLayout listLayout) {
		layout = listLayout;
	}

	@Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount,
            int totalCount) {
        try {
        
            // The last row is on screen when the first visible index plus the visible count equals
            // the total, for example 20 + 10 == 30.
            if (firstVisible + visibleCount == totalCount) {
                // Lists whose keyword is "homelist" or "activity" are never paged here.
                if (!this.layout.keyword.equals("homelist")
                        && !this.layout.keyword.equals("activity")) {
                    // While lastLoadedPage is below pageIndex, nothing is requested. Since
                    // pageIndex is raised below, repeated onScroll calls at the bottom do not ask
                    // for the same page twice.
                    if (this.layout.lastLoadedPage < this.layout.pageIndex)
                    {
                    	
                    }
                    else if(this.layout.items.size()>29)
                    {
                        // pageIndex is raised before buildUrl runs, so the request is for the next
                        // page, for example page 1 becomes 2.
                        this.layout.pageIndex += 1;
                        String realUrl = this.layout.buildUrl(this.layout.categoryId);
                        ProductListLoader loader = new ProductListLoader(this.layout.context, realUrl, this.layout.new DataLoadCallback(), this.layout.keyword + "_"
                                + this.layout.categoryId,this.layout.pageIndex,0);
                        loader.execute("");
                    }
                    else
                    {
                    	// With 29 or fewer items, no more pages are requested: the spinner is
                    	// hidden and the footer shows the last-page text.
                    	this.layout.footerProgress.setVisibility(View.GONE);
                    	this.layout.footerText.setText(R.string.lastpage);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, so scrolling goes on.
            System.out.println("error====" + e.getMessage());
        }
    }
}
