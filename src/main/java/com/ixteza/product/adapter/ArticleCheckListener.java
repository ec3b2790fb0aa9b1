/*
 * Copies a checkbox's checked state into the selected flag of the ArticleListAdapter item at the
 * position stored in that checkbox's tag.
 */
package com.ixteza.product.adapter;

import android.view.View;
import android.widget.CheckBox;

class ArticleCheckListener implements View.OnClickListener{

	final ArticleListAdapter adapter;

	ArticleCheckListener(final ArticleListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		// The tag is the position getView stored; parsing fails if the tag is missing or not
		// numeric.
		int position = Integer.parseInt(cb.getTag().toString());
		if (cb.isChecked()) {
			adapter.items.get(position).selected = true;
		}else {
			adapter.items.get(position).selected = false;
		}
	}

}
