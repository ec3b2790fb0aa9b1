/*
 * Flips the collection activity's editing flag on each click; setEditMode always receives the
 * opposite of the new editing value.
 */
package com.ixteza.product;

import android.view.View;

class CollectToggleListener implements View.OnClickListener {
	final CollectActivity activity;

	CollectToggleListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.editing) {
			this.activity.editing = false;
			this.activity.setEditMode(true);
		} else {
			this.activity.editing = true;
			this.activity.setEditMode(false);
		}
	}
}
