/*
 * Click handler that asks MenuActivity to load its menu through loadMenu.
 */
package com.ixteza.product;

import android.view.View;

class MenuButtonListener implements View.OnClickListener {
	final MenuActivity activity;

	MenuButtonListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadMenu();
	}
}
