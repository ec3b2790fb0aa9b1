/*
 * Handles a pick from the category list. It collapses the drop-down and its overlay, shows the
 * chosen name on the title button, and reloads the hot list for the chosen category.
 */
package com.ixteza.product;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryActivity1 activity;

	CategoryItemClickListener(CategoryActivity1 categoryActivity1) {
		super();
		activity = categoryActivity1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.titleButton.setBackgroundResource(R.drawable.down);
		// The drawable and the tag are reset together so both describe the same collapsed state.
		activity.titleButton.setTag("0");
		activity.subListLayout.setVisibility(View.GONE);
		activity.overlayLayout.setVisibility(View.GONE);
		// The category code lives in the name view's tag, so every row needs one set; a null tag
		// would throw here.
		activity.categoryCode = view.findViewById(R.id.name).getTag()
				.toString();
		String text = ((TextView) view.findViewById(R.id.name)).getText()
				.toString();
		activity.titleButton.setText(text);
		activity.hotList.loadData("hot", activity.categoryCode, null);
	}

}
