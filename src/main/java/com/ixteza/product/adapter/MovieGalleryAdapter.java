/*
 * Shows Tag2 images from the shared ImageLoader, one image view per item, each sized to half the
 * screen width minus 10 pixels. The image view is tagged with its item's full URL. When a download
 * finishes, MovieImageCallback searches movieLayout for a view carrying that URL, so a recycled
 * cell now bound to another URL is not overwritten. The context must be an Activity, because the
 * constructor casts it to read the screen width.
 */
package com.ixteza.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixteza.product.R;
import com.ixteza.product.data.AppUtils;
import com.ixteza.product.loader.ImageLoader;
import com.ixteza.product.model.Tag2;
import com.ixteza.product.view.MovieLayout;

import java.util.List;

public class MovieGalleryAdapter extends BaseAdapter{ 

	Context context;
	List<Tag2> items;
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * Root searched by the image callback, so the image views must sit inside this layout for
	 * updates to land.
	 */
	MovieLayout movieLayout;
	
	/**
	 * Read once in the constructor; a later change in screen width is not picked up.
	 */
	int screenWidth;   
	
	public MovieGalleryAdapter(Context context, List<Tag2> items, MovieLayout movieLayout) {
		this.context = context;
		this.items = items;
		this.movieLayout = movieLayout;
		imageLoader = ImageLoader.getInstance(); 
		
		// 获取当前设备屏幕的宽度
		screenWidth = AppUtils.getScreenWidth((Activity)this.context);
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
		// The inflater is fetched on each call, since the constructor leaves it unset.
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MovieViewHolder holder = null;
		if (convertView==null) {
			holder = new MovieViewHolder();
			
			convertView = inflater.inflate(R.layout.imggallery_item, null);
			holder.galleryImage = (ImageView)convertView.findViewById(R.id.galleryitem);
			convertView.setTag(holder);
		} else {
			holder = (MovieViewHolder)convertView.getTag();
		}
		// 将上面获取的值设置到各个控件上，不用每次都要重新定位
		Tag2 data = items.get(position);
		// The tag is the full URL so the callback can match the imageUrl it receives.
		holder.galleryImage.setTag(data.url);
		
		// The cache key passed to loadImage is derived from the same URL that tags the view.
		String fileName = ImageLoader.getFileKey(data.url);

		// 异步加载图片
		Drawable cachedImage = imageLoader.loadImage(data.url, fileName,
				new MovieImageCallback());
		
		// 将控件的宽度和高度设置上   
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenWidth/2)-10, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.galleryImage.setLayoutParams(lp);  
        // With nothing cached, the img01 placeholder is shown until the callback replaces it.
        if (cachedImage != null) {  
        	holder.galleryImage.setImageDrawable(cachedImage);
		} else {
			holder.galleryImage.setImageResource(R.drawable.img01);
		}
		
		return convertView;
	}

	// 定义ImageCallback
	class MovieImageCallback implements ImageLoader.ImageCallback{

		@Override
		public void onImageLoaded(Drawable image, String imageUrl) {
			// The search runs across movieLayout, not the adapter's parent, and matches on the URL
			// the loader reports.
			ImageView img = (ImageView) movieLayout.findViewWithTag(imageUrl);
			if (image != null && img != null) {
				img.setImageDrawable(image);
			}
		}
	}
	
	// 定义ViewHolder
	class MovieViewHolder {
		ImageView galleryImage;
		ImageView coverImage;
	} 
       
}
