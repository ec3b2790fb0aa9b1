/*
 * Click handler that resets every menu selection. It calls the activity's clearSelection, sets
 * each group's selectedIndex to -1, then restores visible child rows tagged "1" to a white
 * background and the normal checkbox icon.
 */
package com.ixteza.product;

import android.view.View;
import android.widget.ImageView;

class ClearSelectionListener implements View.OnClickListener {
	final MenuActivity activity;

	ClearSelectionListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.clearSelection();
		// A null or empty group list is skipped, so the loop only runs over a loaded adapter.
		if ((this.activity.menuAdapter.groups != null)
				&& (this.activity.menuAdapter.groups.size() > 0)) {
			for (int j = 0; j < this.activity.menuAdapter.groups
					.size(); j++) {
				this.activity.menuAdapter.groups.get(j).selectedIndex = -1;
			}

		}

		// Only rows currently attached to menuList are visited; rows outside the visible list are
		// not touched here.
		for (int i = 0; i < this.activity.menuList
				.getChildCount(); i++) {
			View view = this.activity.menuList.getChildAt(i);
			// Rows without a childTo view are skipped before their tag is read.
			if ((view.findViewById(R.id.childTo) != null)
					&& (view.getTag().toString() == "1")) {
				ImageView ischeck = (ImageView) view
						.findViewById(R.id.childicon);
				view.setBackgroundResource(R.color.white);
				ischeck.setBackgroundResource(R.drawable.cbox_normal);
				view.setTag("0");
			}
		}
	}
}
