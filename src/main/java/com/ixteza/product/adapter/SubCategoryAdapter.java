/*
 * Shows Credential entries as subcategoryitem rows with a name and, for the first eight positions,
 * a fixed icon chosen by position rather than by the entry. The name view's tag keeps each entry's
 * sn. A ViewHolder stored as the view's tag spares repeated view lookups when rows are recycled.
 */
package com.ixteza.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.model.Credential;

import java.util.List;

public class SubCategoryAdapter extends BaseAdapter {
	Context context;
	List<Credential> items;
	LayoutInflater inflater;

	public SubCategoryAdapter(Context context, List<Credential> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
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
		// The id is the position.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null parent; the cast on the next line assumes a LinearLayout root.
			view = inflater.inflate(R.layout.subcategoryitem, null);
			LinearLayout linearLayout = (LinearLayout) view;
			holder.icon = (ImageView) linearLayout.findViewById(R.id.icon);
			holder.name = (TextView) linearLayout.findViewById(R.id.name);
			holder.subLayout=(LinearLayout) linearLayout.findViewById(R.id.subitem);
			// keep the holder with the view for reuse
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Only positions 0 to 7 have icons. A later position clears the icon background a
		// recycled view kept from the row it last showed.
		switch (position) {
		case 0:
			holder.icon.setBackgroundResource(R.drawable.iconselecter);
			break;
		case 1:
			holder.icon.setBackgroundResource(R.drawable.icon2selecter);
			break;
		case 2:
			holder.icon.setBackgroundResource(R.drawable.icon3selecter);
			break;
		case 3:
			holder.icon.setBackgroundResource(R.drawable.icon4selecter);
			break;
		case 4:
			holder.icon.setBackgroundResource(R.drawable.icon5selecter);
			break;
		case 5:
			holder.icon.setBackgroundResource(R.drawable.icon6selecter);
			break;
		case 6:
			holder.icon.setBackgroundResource(R.drawable.icon7selecter);
			break;
		case 7:
			holder.icon.setBackgroundResource(R.drawable.icon8selecter);
			break;
		default:
			// Resource id 0 removes the background, e.g. position 8 shows no icon even in a view
			// that last showed position 2.
			holder.icon.setBackgroundResource(0);
			break;
		}
		// The icon depends only on position, so reordering items moves the names while the icons
		// stay in place.
		Credential credential = items.get(position);
		holder.name.setText(credential.name);
		// The text is the name and the tag is the sn. Both are rewritten on every bind.
		holder.name.setTag(credential.sn);
		return view;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		LinearLayout subLayout;
	}

}
