/*
 * Binds Option images to a Gallery, one pic_item per entry, with holders reused through the row
 * tag. Each bind puts the img01 placeholder in the background and asks the shared ImageLoader for
 * the image. A cached drawable is set at once. Otherwise PictureImageCallback later sets the image
 * on whichever gallery child still carries the matching URL tag.
 */
package com.ixteza.product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.loader.ImageLoader;
import com.ixteza.product.model.Option;

import java.util.List;

/**
 * Gallery of Option images. data.imageUrl is both the URL passed to the loader and the tag the
 * callback searches for.
 */
public class PictureGalleryAdapter extends BaseAdapter {
  
	Context context;
	List<Option> items;
	Gallery gallery;
	LayoutInflater inflater;
	ImageLoader imageLoader;
		
	public PictureGalleryAdapter(Context context, List<Option> items, Gallery gallery) {
		this.context = context;
		this.items = items;
		this.gallery = gallery;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder = null;
		if (convertView==null) {
			holder = new PictureViewHolder();
			// The cast requires pic_item's root to be a LinearLayout; any other root type throws
			// ClassCastException.
			convertView = (LinearLayout)inflater.inflate(R.layout.pic_item, null);
			holder.picView = (ImageView)convertView.findViewById(R.id.pic_showbig_img);
			// The scale type does not vary per item, so it is set only when the view is first
			// inflated.
			holder.picView.setScaleType(ImageView.ScaleType.CENTER); 
			
			convertView.setTag(holder);
		}else {
			holder = (PictureViewHolder)convertView.getTag();
		}
		
		Option data = items.get(position);  
		
		holder.picView.setTag(data.imageUrl);
		// The placeholder sits in the background, so it stays visible behind an empty foreground
		// until the image arrives.
		holder.picView.setBackgroundResource(R.drawable.img01);
		// The cache key comes from the same URL that tags the view and is passed to the loader.
		String fileName = ImageLoader.getFileKey(data.imageUrl);
		// 异步加载图片
		Drawable cachedImage = imageLoader.loadImage(data.imageUrl, fileName, new PictureImageCallback());  
		if (cachedImage != null) {
			holder.picView.setImageDrawable(cachedImage);
		} else {
			// Clearing the foreground matters for reused views, which would otherwise keep showing
			// the previous item's picture.
			holder.picView.setImageDrawable(null);
		}
		 
		return convertView;
	}
	
	// 定义ViewHolder
	class PictureViewHolder {
		ImageView picView;
		TextView captionView;
	}
	
	// 定义ImageCallback
	class PictureImageCallback implements ImageLoader.ImageCallback{

		@Override
		public void onImageLoaded(Drawable image, String imageUrl) {
			// The lookup runs within the gallery when the image arrives, so a view already rebound
			// to another URL is not found and is left alone.
			ImageView img = (ImageView) gallery.findViewWithTag(imageUrl);
			if (image != null && img != null) {
				img.setImageDrawable(image);
			}
		}
	}
}
