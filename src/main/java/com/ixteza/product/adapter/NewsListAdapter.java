/*
 * Binds a list of CartItem entries to newslist_item rows in a ListView, showing name, date and an
 * optional red title, and loading a picture through the shared ImageLoader. Each row's sublay view
 * carries its CartItem as a tag, which NewsItemClickListener reads on a click to open the item's
 * screen. Pictures are matched to rows by an "img" + id tag on the ImageView, so a load that
 * finishes after scrolling updates whichever visible view still carries that tag, or nothing.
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
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.model.CartItem;
import com.ixteza.product.loader.ImageLoader;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	
	LayoutInflater inflater;
	public List<CartItem> newsItems;
	Context context;
	/**
	 * Searched by ImageCallback for the ImageView whose tag matches a finished image load, so it
	 * must be the list this adapter feeds.
	 */
	ListView listView;

	ImageLoader imageLoader;
	public NewsListAdapter(Context context, List<CartItem> newsItems,
			ListView listView) {
		this.context = context;
		this.newsItems = newsItems;
		this.listView = listView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return newsItems.size();
	}

	@Override
	public Object getItem(int i) {
		return newsItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it changes when items are inserted or removed.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		CartItem newsItem = newsItems.get(position);
		// the second row is always inflated anew
		if(position==1)
			view=null;
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.newslist_item, null);
			LinearLayout linearLayout = (LinearLayout) view;
			holder.subLayout = (LinearLayout) linearLayout.findViewById(R.id.sublay);
			holder.image = (ImageView) linearLayout.findViewById(R.id.img);
			holder.title = (TextView) linearLayout.findViewById(R.id.title);
			holder.redTitle=(TextView) linearLayout.findViewById(R.id.redtitle);
			holder.date = (TextView) linearLayout.findViewById(R.id.date);

			// keep the holder with the view for reuse
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A null or empty redTitle hides the red title. Visibility is set in both branches because
		// the view may be recycled.
		if(newsItem.redTitle==null||newsItem.redTitle.equals("")){
			holder.redTitle.setVisibility(View.GONE);
		}else{
			holder.redTitle.setVisibility(View.VISIBLE);
			holder.redTitle.setText(newsItem.redTitle);
		}
		holder.title.setText(newsItem.name);
		// NewsItemClickListener reads this CartItem back from sublay, so it is set on every bind;
		// otherwise a recycled row would open the item it showed before.
		holder.subLayout.setTag(newsItem);
		holder.title.setTag(newsItem.id);
		// Same string as the ImageCallback tag below; for example id 42 gives "img42" in both
		// places.
		holder.image.setTag("img" + newsItem.id);
		holder.date.setText(newsItem.date);
		holder.date.setTag(newsItem.type);

		// The item's imageUrl is passed as the loader's first argument, and its id, as a
		// string, as the second.
		Drawable cachedImage = imageLoader.loadImage(newsItem.imageUrl,
				newsItem.id + "",
				new ImageCallback("img" + newsItem.id));
		// Null means the picture is not ready now, so the img01 placeholder replaces whatever
		// picture a recycled view still showed.
		if (cachedImage != null)
			holder.image.setImageDrawable(cachedImage);
		else
			holder.image.setImageResource(R.drawable.img01);
		
		view.setOnClickListener(new NewsItemClickListener(this));

		return view;
	}

	class ViewHolder {
		ImageView image;
		TextView redTitle;
		TextView title;
		TextView date;
		LinearLayout subLayout;
	}

	/** listener for image loader, to update the view */
	class ImageCallback implements ImageLoader.ImageCallback {
		String tag;

		public ImageCallback(String tag) {
			this.tag = tag;
		}

		@Override
		public void onImageLoaded(Drawable imageDrawable, String imageUrl) {

			// Returns null when the row has scrolled away or was rebound to another id, and the
			// picture is then dropped.
			ImageView imageViewByTag = (ImageView) listView
					.findViewWithTag(tag);
			if ((imageViewByTag != null) && (imageDrawable != null)) {

				imageViewByTag.setImageDrawable(imageDrawable);

			}
		}
	};
}
