package com.ixteza.product.adapter;

import android.content.Intent;
import android.view.View;

import com.ixteza.product.ArticleActivity;
import com.ixteza.product.PictrueActivity;
import com.ixteza.product.R;
import com.ixteza.product.model.CartItem;

class NewsItemClickListener implements View.OnClickListener {
	final NewsListAdapter adapter;

	NewsItemClickListener(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CartItem item = (CartItem) v.findViewById(R.id.sublay).getTag();
		Intent intent;
		
		// A type above 1 opens PictrueActivity; 1 or less opens ArticleActivity. Both receive
		// the id as "sn" and the imageUrl as "img".
		if (item.type > 1) {
			intent = new Intent(adapter.context, PictrueActivity.class);
		} else {
			intent = new Intent(adapter.context, ArticleActivity.class);
		}
		intent.putExtra("sn", item.id);
		intent.putExtra("img",item.imageUrl);
		adapter.context.startActivity(intent);

	}
}
