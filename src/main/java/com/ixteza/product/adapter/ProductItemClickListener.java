/*
 * Handles taps on a product row. In edit mode it toggles the row's checkbox and the item's
 * selected flag together. Otherwise it opens ProductActivity with the product id and image URL.
 */
package com.ixteza.product.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.ixteza.product.ProductActivity;
import com.ixteza.product.R;

/**
 * 商品列表项点击事件
 */
class ProductItemClickListener implements View.OnClickListener {

	final ProductListAdapter adapter;

	ProductItemClickListener(final ProductListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 编辑模式
		if (adapter.editMode) {
			// 选中checkbox,并添加到集合中
			CheckBox cb = (CheckBox) v.findViewById(R.id.cbox);  
            int position = Integer.parseInt(cb.getTag().toString());  
			// The tap hit the row rather than the checkbox, so the box is flipped by hand to match
			// the new flag.
			if (cb.isChecked()) {
				cb.setChecked(false);
				adapter.items.get(position).selected = false;
			}else {
				cb.setChecked(true);
				adapter.items.get(position).selected = true;
			}

		} else {
			// 跳轉到商品頁
			String sn = v.findViewById(R.id.title).getTag().toString();
			// Both values come from tags ProductListAdapter.getView sets: the title view holds the
			// product id and the price view holds the image URL. A missing tag throws here.
			String imgUrl = v.findViewById(R.id.price).getTag().toString();
			Intent i = new Intent(adapter.context, ProductActivity.class);
			i.putExtra("sn", sn);
			i.putExtra("img", imgUrl);
			adapter.context.startActivity(i);
		}
	}
}
