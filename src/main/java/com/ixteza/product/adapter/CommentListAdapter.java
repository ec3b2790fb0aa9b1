/*
 * Shows each Tag as a row with its user name, title and content. Rows are inflated from
 * commentitem only when no recycled row is passed in. Later binds reuse the three text views
 * through a CommentViewHolder stored in the row's tag.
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
import com.ixteza.product.loader.ImageLoader;
import com.ixteza.product.model.Tag;

import java.util.List;

/**
 * Shows Tag items as comments.
 */
public class CommentListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, not copied; getCount and getView read it on every call, and positions
	 * index directly into it.
	 */
	List<Tag> items;
	LayoutInflater inflater;
	ImageLoader imageLoader;

	public CommentListAdapter(Context context, List<Tag> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override 
	public int getCount() {
 		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentViewHolder holder = null;

		// Only a new row looks up its text views; a recycled row gets them from its holder, so the
		// lookups run once per row.
		if (convertView == null) {
			holder = new CommentViewHolder();
			// The cast requires commentitem's root to be a LinearLayout; any other root type
			// throws ClassCastException.
			convertView = (LinearLayout) inflater.inflate(
					R.layout.commentitem, null);
			holder.userView = (TextView) convertView.findViewById(R.id.user);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			// 缓存数据		 
			convertView.setTag(holder);  
		}else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// All three texts are set on every bind, so a reused row never keeps another item's text.
		Tag data = items.get(position);
        
		holder.userView.setText(data.userName);
		holder.titleView.setText(data.title);  
		holder.contentView.setText(data.content);

		return convertView;
	}

	// 定义ViewHolder
	class CommentViewHolder {
		TextView userView;
		TextView titleView;
		TextView contentView;
	}
}
