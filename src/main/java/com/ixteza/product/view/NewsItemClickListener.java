/*
 * Opens the detail screen for a tapped news row. The CartItem is read from the tag of the clicked
 * view's parent, and its id, image URL, date and name go out as the extras "sn", "img", "date" and
 * "title".
 */
package com.ixteza.product.view;

import android.content.Intent;
import android.view.View;

import com.ixteza.product.ArticleActivity;
import com.ixteza.product.PictrueActivity;
import com.ixteza.product.model.CartItem;

class NewsItemClickListener implements View.OnClickListener {
	final NewsListLayout layout;

	NewsItemClickListener(NewsListLayout newsListLayout) {
		layout = newsListLayout;
	}

	@Override
    public void onClick(View v) {
        // The tag comes from the parent, not from v, so the row container is the view that must
        // carry the CartItem.
        CartItem item = (CartItem) ((View) v.getParent()).getTag();
        Intent intent;
        // type 3 opens ArticleActivity, and any other value opens PictrueActivity.
        if (item.type == 3)
            intent = new Intent(this.layout.context, ArticleActivity.class);
        else
            intent = new Intent(this.layout.context, PictrueActivity.class);

        intent.putExtra("sn", item.id);
        intent.putExtra("img", item.imageUrl);
        intent.putExtra("date", item.date);
        intent.putExtra("title", item.name);
        layout.context.startActivity(intent);
    }
}
