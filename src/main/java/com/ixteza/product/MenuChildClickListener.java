/*
 * Toggles one child row of the menu's expandable list. A child view's tag is "1" while it is
 * selected. The icon view's tag and the childTo view's tag supply the icon and code passed to the
 * activity. Selecting records childPosition as the group's selectedIndex and resets other visible
 * rows with the same code. Clicking a selected row deselects it and sets selectedIndex back to -1.
 */
package com.ixteza.product;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ixteza.product.model.Section;

class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
	final MenuActivity activity;

	MenuChildClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		ImageView ischeck = (ImageView) view.findViewById(R.id.childicon);
		String icon = ischeck.getTag().toString();
		String code = view.findViewById(R.id.childTo).getTag().toString();

		if (view.getTag().toString() != "1") {
			((Section) this.activity.menuAdapter
					.getGroup(groupPosition)).selectedIndex = childPosition;
			// Only visible rows are checked. Any row with the same code, the clicked one included,
			// is reset before the clicked row is highlighted below.
			for (int i = 0; i < parent.getChildCount(); i++) {
				View othersview = parent.getChildAt(i);
				if (othersview.findViewById(R.id.childTo) != null) {
					String tagcode = othersview.findViewById(R.id.childTo)
							.getTag().toString();
					ImageView ischeck2 = (ImageView) othersview
							.findViewById(R.id.childicon);
					if (code.equals(tagcode)) {
						othersview.setBackgroundResource(R.color.white);
						ischeck2.setBackgroundResource(R.drawable.cbox_normal);
						othersview.setTag("0");
					}

				}

			}

			view.setTag("1");
			view.setBackgroundResource(R.color.gray6);
			ischeck.setBackgroundResource(R.drawable.cbox_press);
			this.activity.selectItem(code, icon);
		} else {
			this.activity.deselectItem(code, icon);
			((Section) this.activity.menuAdapter
					.getGroup(groupPosition)).selectedIndex = -1;
			view.setTag("0");
			view.setBackgroundResource(R.color.white);
			ischeck.setBackgroundResource(R.drawable.cbox_normal);
		}
		// Returning false leaves the click unconsumed for the list's own handling.
		return false;
	}
}
