/*
 * Submits a product search from the layout's keyword input. Empty input shows a toast; any other
 * keyword is added to history if new, and SearchListActivity is started with it.
 */
package com.ixteza.product.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixteza.product.SearchListActivity;

class ProductSearchSubmitListener implements View.OnClickListener {

	final ProductSearchLay layout;

	ProductSearchSubmitListener(ProductSearchLay productSearchLay) {
		layout = productSearchLay;
	}

	@Override
	public void onClick(View v) {
		String keyword = layout.keywordInput.getText().toString();

        // Input equal to the fixed prompt string counts as no input, the same as an empty string.
        if (keyword == null || keyword.equals("") || keyword.equals("请输入搜索关键字")) {

            Toast.makeText(layout.context, "请输入关键字", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // containsKey returns a number, and below 1 is taken as absent, so a keyword already
            // in history is not added twice.
            if (layout.historyDb.containsKey(keyword) < 1)
            	layout.historyDb.addKey(keyword);

            Intent intent = new Intent(layout.context, SearchListActivity.class);
            intent.putExtra("key", keyword);
            layout.context.startActivity(intent);
        }
    }
}
