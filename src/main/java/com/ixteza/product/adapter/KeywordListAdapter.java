/*
 * Shows each keyword string as a one-line row from key_item. Rows are reused through a
 * KeywordViewHolder kept in the row tag, so the text view is found only once per row.
 * KeywordImageCallback follows the same tag lookup as the image callbacks in the other adapters.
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
import com.ixteza.product.loader.ImageLoader;

import java.util.List;

public class KeywordListAdapter extends BaseAdapter{

	Context context;
	/**
	 * Public and held by reference, so other code can change the keywords shown; positions index
	 * straight into it.
	 */
	public List<String> items;
	LayoutInflater inflater;
	ListView listView;

	public KeywordListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override 
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
 		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and change when keywords are inserted or removed.
		return position;
	}
 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordViewHolder holder = null;
		if (convertView == null) {
			holder = new KeywordViewHolder();
			// The cast requires key_item's root to be a LinearLayout; any other root type throws
			// ClassCastException.
			convertView = (LinearLayout) inflater.inflate(R.layout.key_item, null);
			holder.keyView = (TextView)convertView.findViewById(R.id.keytxt);
			convertView.setTag(holder); 
		}else{
			holder = (KeywordViewHolder)convertView.getTag(); 
		}
		
		// The text is set on every bind, so a recycled row always shows the keyword for its
		// current position.
		holder.keyView.setText(items.get(position));
		
		return convertView;
	}

	// 定义ViewHolder
	class KeywordViewHolder{
		TextView keyView;
	}

	// 定义ImageCallback
	class KeywordImageCallback implements ImageLoader.ImageCallback {
		/**
		 * The tag of the image view this callback should update.
		 */
		String tag;

		public KeywordImageCallback(String tag) {
			this.tag = tag;
		}

		@Override
		public void onImageLoaded(Drawable image, String imageUrl) {
			// The view is found by tag only when the image arrives; a null image or no matching
			// view leaves the screen unchanged.
			ImageView img = (ImageView) listView.findViewWithTag(tag);
			if (image != null && img != null) {
				img.setImageDrawable(image);
			}
		}
	}
}
