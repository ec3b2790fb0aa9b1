/*
 * Opens ProductActivity for a clicked product row, passing the row's title tag, the product id set
 * by ProductListAdapter2, as the string extra "sn".
 */
package com.ixteza.product.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixteza.product.ProductActivity;
import com.ixteza.product.R;

class ProductItemClickListener2 implements View.OnClickListener {
	final ProductListAdapter2 adapter;

	ProductItemClickListener2(ProductListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String sn = v.findViewById(R.id.title).getTag().toString();
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("sn", sn);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);

	}
}
