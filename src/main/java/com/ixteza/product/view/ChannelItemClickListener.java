/*
 * Opens ChannelActivity for a tapped channel row. The name comes from the text of the row's
 * R.id.name TextView and the id from that view's tag, and both are sent as extras through the
 * PageMore's context.
 */
package com.ixteza.product.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixteza.product.ChannelActivity;
import com.ixteza.product.R;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final PageMore pageMore;

	ChannelItemClickListener(PageMore more) {
		pageMore = more;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        TextView ctitle = (TextView) view.findViewById(R.id.name);

        String name = ctitle.getText().toString();
        // The tag must be set on the name view, because toString() on a missing tag throws
        // NullPointerException.
        String id = ctitle.getTag().toString();

        Intent intent = new Intent(pageMore.context, ChannelActivity.class);
        // NEW_TASK lets startActivity work even when pageMore.context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID", id);
        intent.putExtra("name", name);
        pageMore.context.startActivity(intent);
    }

}
