package com.ixteza.product.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.SearchNewsListActivity;

/**
 * Starts SearchNewsListActivity for a tapped keyword row, with the text of its R.id.keytxt view as
 * the "key" extra.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final NewSearchLay layout;

	SearchItemClickListener(NewSearchLay newSearchLay) {
		layout = newSearchLay;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyword is read from the row view itself, so it matches what the user tapped
        // regardless of position.
        String keyword = ((TextView) view.findViewById(R.id.keytxt)).getText().toString();

        Intent intent = new Intent(this.layout.context, SearchNewsListActivity.class);
        intent.putExtra("key", keyword);
        this.layout.context.startActivity(intent);
    }
}
