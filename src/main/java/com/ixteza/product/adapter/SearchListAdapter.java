/*
 * Lists CartItem search results as newsearchlist_item rows showing only the name. The whole
 * CartItem is stored as the title's tag, and SearchItemClickListener reads it back on a click to
 * choose the screen by type and pass the id.
 */
package com.ixteza.product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.model.CartItem;
import com.ixteza.product.loader.ImageLoader;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	public List<CartItem> items;
	LayoutInflater inflater;
	Context context;
	ListView listView;
	ImageLoader imageLoader;

	public SearchListAdapter(Context context, List<CartItem> items,
			ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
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
		// Positions serve as ids.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The cast on the next line assumes the layout root is a LinearLayout, while sublay
			// inside it is a RelativeLayout.
			view = inflater.inflate(R.layout.newsearchlist_item, null);
			LinearLayout linearLayout = (LinearLayout) view;
			holder.subLayout = (RelativeLayout) linearLayout
					.findViewById(R.id.sublay);
			holder.title = (TextView) linearLayout.findViewById(R.id.title);

			// keep the holder with the view for reuse
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		CartItem item = items.get(position);
		holder.title.setText(item.name);
		// Must be the CartItem itself, not its id, because SearchItemClickListener casts this tag
		// to CartItem.
		holder.title.setTag(item);

		// Set on the whole row, so a tap anywhere in it opens the result.
		view.setOnClickListener(new SearchItemClickListener(this));
		return view;
	}

	class ViewHolder {
		TextView title;
		RelativeLayout subLayout;
	}

	/** listener for image loader, to update the view */
	class ImageCallback implements ImageLoader.ImageCallback {
		String tag;

		public ImageCallback(String tag) {
			this.tag = tag;
		}

		@Override
		public void onImageLoaded(Drawable imageDrawable, String imageUrl) {

			// Looks in listView for an ImageView carrying this callback's tag and sets the
			// drawable only when both the view and the drawable are non-null.
			ImageView imageViewByTag = (ImageView) listView
					.findViewWithTag(tag);
			if ((imageViewByTag != null) && (imageDrawable != null)) {
				imageViewByTag.setImageDrawable(imageDrawable);
			}
		}
	};

}
