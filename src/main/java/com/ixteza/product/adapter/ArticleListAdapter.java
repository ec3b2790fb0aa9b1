/*
 * Binds CartItem articles to ListView rows, keeping a view holder in each row's tag so reused rows
 * skip the child lookups. getView also leaves data for the two click listeners: the position goes
 * in the checkbox tag and the CartItem in the sublay tag. Images come from the shared ImageLoader.
 * A cached drawable is shown at once; otherwise a placeholder is shown, and ArticleImageCallback
 * later finds the image view by its "img"+id tag. editMode only sets checkbox visibility inside
 * getView, so a change shows on a row only when that row is bound again.
 */
package com.ixteza.product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.loader.ImageLoader;
import com.ixteza.product.model.CartItem;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter{
    
	/**
	 * Used to get the inflater and, by ArticleItemClickListener, to start activities.
	 */
	Context context;
	/**
	 * Positions stored in checkbox tags index straight into this list, so it must not shrink while
	 * those rows are on screen.
	 */
	public List<CartItem> items;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	public Boolean editMode = false;
	ListView listView;
	
	public ArticleListAdapter(Context context, List<CartItem> items, ListView lv) {
		this.context = context;
		this.items = items;
		this.listView = lv;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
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
		// Ids are plain positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CartItem data = items.get(position);
		
		ArticleViewHolder holder = null;
		
		if (position == 1) {
			view = null;
		}
		
		if (view == null) {
			holder = new ArticleViewHolder();
			view = (RelativeLayout) inflater.inflate(R.layout.collartlist_item,null);
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.sublay);
			holder.image = (ImageView) view.findViewById(R.id.img);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.descView = (TextView) view.findViewById(R.id.des); 
			holder.checkBox = (CheckBox) view.findViewById(R.id.cbox);
			// 缓存数据 
			view.setTag(holder);
		}else {
			holder = (ArticleViewHolder) view.getTag();
		}  
		if (editMode) {
			// 编辑状态,显示复选框
			holder.checkBox.setVisibility(View.VISIBLE);
		}else {
			// 非编辑状态,隐藏复选框
			holder.checkBox.setVisibility(View.GONE);
		}
		
		// The checked state is written on every bind because a reused row would otherwise keep the
		// previous item's state.
		if (data.selected) {
			holder.checkBox.setChecked(true);
		}else {  
			holder.checkBox.setChecked(false);  
		}  
		
		// ArticleCheckListener and ArticleItemClickListener parse this position to find the item
		// to change.
		holder.checkBox.setTag(position);  
		
		// 文章标题
		holder.titleView.setText(data.name); 
		// 保存文章SN
		holder.itemLayout.setTag(data); 
		// 图片
		holder.titleView.setTag(data.id);
		// The tag is unique per article id, for example id 42 gives "img42". A reused row takes
		// the new item's tag, so a late image for the old item no longer finds this view.
		holder.image.setTag("img"+data.id);
		// The date is shown as the description; the item click listener sends it as the "date"
		// extra.
		holder.descView.setText(data.date);
		holder.descView.setTag(data.type);

		String imageUrl = data.imageUrl;
		
		// The loader gets the URL, the id as text for a key, and a callback tied to this row's
		// tag. Only a non-null result is shown right away.
		Drawable cachedImage = imageLoader.loadImage(imageUrl, data.id+"", new ArticleImageCallback("img"+data.id));
		if (cachedImage != null) {
			holder.image.setImageDrawable(cachedImage);
		} else {
			holder.image.setImageResource(R.drawable.img01);
		} 
		
		// checkbox事件
		holder.checkBox.setOnClickListener(new ArticleCheckListener(this));
		// New listener objects are made on each bind. They hold only the adapter and read
		// positions from tags, so they carry no state from the earlier item.
		view.setOnClickListener(new ArticleItemClickListener(this));

		return view;
	}
	
     // 定义ImageCallback
	class ArticleImageCallback implements ImageLoader.ImageCallback{
		String tag;
		public ArticleImageCallback(String tag) {
			this.tag = tag;
		}

		@Override
		public void onImageLoaded(Drawable image, String imageUrl) {
			// The view is looked up in the ListView when the image arrives rather than held from
			// getView. A row that scrolled away or was rebound to another article is therefore not
			// found.
			ImageView img = (ImageView) listView.findViewWithTag(tag);
			if (image != null && img != null) {
				img.setImageDrawable(image);
			} 
		}
		
	}
	
	// 定义ViewHolder
	class ArticleViewHolder{
		LinearLayout itemLayout;
		ImageView image;
		TextView titleView;
		TextView descView; 
		CheckBox checkBox;
	}
	
}
