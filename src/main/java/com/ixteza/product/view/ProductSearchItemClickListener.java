/*
 * Starts SearchListActivity for a tapped history row, with the text of the row's R.id.keytxt view
 * as the "key" extra.
 */
package com.ixteza.product.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.SearchListActivity;

class ProductSearchItemClickListener implements AdapterView.OnItemClickListener {

	final ProductSearchLay layout;

	ProductSearchItemClickListener(ProductSearchLay productSearchLay) {
		layout = productSearchLay;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The keyword is read from the row's own view, not looked up by position, so it is always
		// the text the row shows.
		String keyword = ((TextView) view.findViewById(R.id.keytxt)).getText().toString();

        Intent intent = new Intent(layout.context, SearchListActivity.class);
        intent.putExtra("key", keyword);
        layout.context.startActivity(intent);
    }
}
