/*
 * Lays out one view per adapter item in a horizontal row, each with 10 px side padding, its
 * position as tag and a click listener that is given this layout.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

//将适配器的各个子view横向排列的布局
public class MovieLayout extends LinearLayout{

	Context context;
	public MovieLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private BaseAdapter adapter;
	
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		
		// Existing children are kept, so calling setAdapter again appends a second row of views.
		for(int i = 0; i < adapter.getCount(); i++) {
		//走到适配器里的getView里
			View v = adapter.getView(i, null, null);
			v.setPadding(10, 0, 10, 0);
			v.setTag(i);
			v.setOnClickListener(new MoviePictureClickListener(this));
			
			setOrientation(LinearLayout.HORIZONTAL);
			addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
		}
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

}
