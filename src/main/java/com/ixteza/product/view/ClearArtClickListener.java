/*
 * Asks for confirmation before all saved articles are cleared: a click builds an AlertDialog on
 * the layout's context, with ClearArtConfirmListener on the positive button and
 * ClearArtCancelListener on the negative one.
 */
package com.ixteza.product.view;

import android.app.AlertDialog;
import android.view.View;

import com.ixteza.product.R;

class ClearArtClickListener implements View.OnClickListener {
	final CollectArtListLayout layout;

	ClearArtClickListener(CollectArtListLayout collectArtListLayout) {
		layout = collectArtListLayout;
	}

	@Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(layout.context);
        builder.setTitle(R.string.clearmesg);
        builder.setMessage(R.string.clearartmessage);
        builder.setPositiveButton("确定", new ClearArtConfirmListener(this));
        builder.setNegativeButton("取消", new ClearArtCancelListener(this));
        builder.show();
    }
}
