/*
 * Asks for confirmation before all saved products are cleared: a click builds an AlertDialog on
 * the layout's context, with ClearProConfirmListener on the positive button and
 * ClearProCancelListener on the negative one.
 */
package com.ixteza.product.view;

import android.app.AlertDialog;
import android.view.View;

import com.ixteza.product.R;

class ClearProClickListener implements View.OnClickListener {
	final CollectProListLayout layout;

	ClearProClickListener(CollectProListLayout cpListLayout) {
		layout = cpListLayout;
	}

	@Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(layout.context);
        builder.setTitle(R.string.clearmesg);
        builder.setMessage(R.string.clearpromessage);
        builder.setPositiveButton("确定", new ClearProConfirmListener(this));
        builder.setNegativeButton("取消", new ClearProCancelListener(this));
        builder.show();
    }
}
