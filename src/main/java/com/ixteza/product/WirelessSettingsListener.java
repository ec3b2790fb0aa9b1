/*
 * Dialog button handler that opens the system wireless settings screen. It starts that screen from
 * the stored context rather than the activity field.
 */
package com.ixteza.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final LoadActivity activity;
	private final Context context;

	WirelessSettingsListener(LoadActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.context.startActivity(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS));
	}
}
