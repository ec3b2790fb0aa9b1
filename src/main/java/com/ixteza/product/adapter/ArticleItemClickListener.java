/*
 * Handles a tap on a whole article row. In edit mode it toggles the row's checkbox and the
 * matching item's selected flag together. Otherwise it opens a detail page for the row's CartItem.
 * Both paths read tags that ArticleListAdapter.getView set on the row's child views.
 */
package com.ixteza.product.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.ixteza.product.ArticleActivity;
import com.ixteza.product.PictrueActivity;
import com.ixteza.product.R;
import com.ixteza.product.model.CartItem;

/**
 * 文章列表项点击事件.
 *
 */
class ArticleItemClickListener implements View.OnClickListener {

	final ArticleListAdapter adapter;

	ArticleItemClickListener(final ArticleListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 编辑模式
		if (adapter.editMode) {
			// 选中checkbox,并添加到集合中
            CheckBox cb = (CheckBox) v.findViewById(R.id.cbox);  
            // The checkbox lives inside the tapped row, and its tag holds the list position of the
            // row's item.
            int position = Integer.parseInt(cb.getTag().toString());  
            
			// The tap hit the row, not the checkbox, so the box is flipped here by hand and the
			// item flag is set to the same new state.
			if (cb.isChecked()) {
				cb.setChecked(false);
				adapter.items.get(position).selected = false;
			}else {
				cb.setChecked(true);
				adapter.items.get(position).selected = true;
			}
		} else {
			// The CartItem comes from the sublay tag set in getView. A type above 1 opens the
			// picture page, otherwise the article page.
			CartItem data = (CartItem)v.findViewById(R.id.sublay).getTag();
            Intent i;
            if (data.type>1) {
            	i = new Intent(adapter.context, PictrueActivity.class); 
			} else {
				i = new Intent(adapter.context, ArticleActivity.class); 
			}
			
			// Whichever activity was chosen receives the item's id, image URL, name and date under
			// the same four keys.
			i.putExtra("sn", data.id);
			i.putExtra("img", data.imageUrl);
			i.putExtra("title", data.name);
			i.putExtra("date", data.date);
			adapter.context.startActivity(i);
		}
	}
	
}
