package com.ixteza.product.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixteza.product.ArticleActivity;
import com.ixteza.product.PictrueActivity;
import com.ixteza.product.R;
import com.ixteza.product.model.CartItem;

class SearchItemClickListener implements View.OnClickListener {
	final SearchListAdapter adapter;

	SearchItemClickListener(SearchListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CartItem item = (CartItem) v.findViewById(R.id.title).getTag();
		Intent intent;
		// Only a type of exactly 1 opens ArticleActivity; any other value, 0 included, opens
		// PictrueActivity. The id is passed as an int under "sn".
		if(item.type==1)
			intent = new Intent(adapter.context, ArticleActivity.class);
		else
			intent = new Intent(adapter.context, PictrueActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("sn", item.id);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);

	}
}
