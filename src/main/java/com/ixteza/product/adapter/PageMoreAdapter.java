/*
 * Lists Credential entries as pagemore_item rows, each showing a name with the entry's sn kept as
 * the TextView's tag. Rows are recycled through a ViewHolder stored in the view's tag, so the name
 * view is looked up only once per inflated row.
 */
package com.ixteza.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.model.Credential;

import java.util.List;

public class PageMoreAdapter extends BaseAdapter {
	Context context;
	public List<Credential> items;

	LayoutInflater inflater;

	public PageMoreAdapter(Context context, List<Credential> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent; the cast on the next line assumes the layout's root is
            // a LinearLayout.
            view = inflater.inflate(R.layout.pagemore_item, null);
            LinearLayout linearLayout = (LinearLayout) view;
            holder.name = (TextView) linearLayout
                    .findViewById(R.id.name);

            // keep the holder with the view for reuse
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Text and tag are both reset on every bind, so a recycled row never keeps the previous
        // entry's sn.
        Credential groupItem = items.get(position);
        holder.name.setTag(groupItem.sn);
        holder.name.setText(groupItem.name);
		return view;
	}

	class ViewHolder {
        TextView name;

    }
}
