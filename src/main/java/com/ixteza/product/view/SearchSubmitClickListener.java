package com.ixteza.product.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixteza.product.SearchNewsListActivity;

/**
 * Submits a news search from the layout's key input. Empty input shows a toast; any other keyword
 * is stored through searchKeyDao if new, and SearchNewsListActivity is started with it as "key".
 */
class SearchSubmitClickListener implements View.OnClickListener {
	final NewSearchLay layout;

	SearchSubmitClickListener(NewSearchLay newSearchLay) {
		layout = newSearchLay;
	}

	@Override
    public void onClick(View v) {
        String keyword = this.layout.keyInput.getText().toString();

        // Input equal to the fixed prompt string counts as no input, the same as an empty string.
        if (keyword == null || keyword.equals("") || keyword.equals("请输入搜索关键字")) {

            Toast.makeText(this.layout.context, "请输入关键字", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // containsKey returns a number, and below 1 is taken as absent, so a keyword already
            // stored is not added again.
            if (this.layout.searchKeyDao.containsKey(keyword) < 1)
                this.layout.searchKeyDao.addKey(keyword);

            Intent intent = new Intent(this.layout.context, SearchNewsListActivity.class);
            intent.putExtra("key", keyword);
            this.layout.context.startActivity(intent);
        }        
    }
}
