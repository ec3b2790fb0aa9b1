/*
 * Binds ProductItem entries to ListView rows showing a checkbox, image, title, price and shop
 * name, with a holder kept in the row tag. getView also stores data for the two listeners: the
 * position goes in the checkbox tag, and the id and image URL go in the title and price tags.
 * Images come from the shared ImageLoader. A cached drawable shows at once; otherwise
 * ProductImageCallback later finds the image view by its "img"+position tag. editMode only sets
 * checkbox visibility during getView.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.loader.ImageLoader;
import com.ixteza.product.model.ProductItem;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

	/**
	 * Read by getView for checkbox visibility and by ProductItemClickListener to choose between
	 * toggling and opening a product.
	 */
	public Boolean editMode = false;
	Context context;
	/**
	 * Checkbox tag positions index straight into this list, and the listeners write selected flags
	 * back into it.
	 */
	public List<ProductItem> items;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	ListView listView;

	public ProductListAdapter(Context context, List<ProductItem> items, ListView lv) {
		this.context = context;
		this.items = items; 
		this.listView = lv;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductItem data = items.get(position);
		ProductViewHolder holder = null;
		if (convertView == null) {
			holder = new ProductViewHolder();
			convertView = (RelativeLayout) inflater.inflate(
					R.layout.collprolist_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox);
			holder.image = (ImageView) convertView.findViewById(R.id.myimg);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.shopNameView = (TextView) convertView
					.findViewById(R.id.shopname); 
			convertView.setTag(holder);
		}else {
			holder = (ProductViewHolder) convertView.getTag();
		} 
		if (editMode) {
			// 编辑状态,显示复选框
			holder.checkBox.setVisibility(View.VISIBLE);
		}else {
			// 非编辑状态,隐藏复选框
			holder.checkBox.setVisibility(View.GONE);
		}
		
		// Written on every bind because a reused row would otherwise show the previous item's
		// checked state.
		if (data.selected) {
			holder.checkBox.setChecked(true);
		}else {  
			holder.checkBox.setChecked(false);  
		}  
		holder.checkBox.setTag(position);  
		// The tag is by position, for example "img3". Once a reused row is rebound to another
		// position, a late image for position 3 no longer finds it.
		holder.image.setTag("img"+position);
		
		// 商品标题
		holder.titleView.setText(data.title);
		// The title and price views also carry the id and image URL that ProductItemClickListener
		// reads.
		holder.titleView.setTag(data.id);
		// 商品价格
		holder.priceView.setText(data.price);
		holder.priceView.setTag(data.imageUrl);
		// 商品卖场
		if (data.shopName != null && !data.shopName.equals("") && !data.shopName.equals("null")) {
			// The shop name is set only when it is non-null, non-empty and not the text "null";
			// otherwise the view is emptied.
			holder.shopNameView.setText(data.shopName);
		} else {
			// Reused rows must be emptied here or they would show the previous product's shop
			// name.
			holder.shopNameView.setText("");
		}
		// 商品图片 
		String imageUrl = data.imageUrl;  
		// 异步加载图片 
		Drawable cachedImage = imageLoader.loadImage(imageUrl, data.id,
				new ProductImageCallback("img"+position));
		// The loader was given the image URL, the product id as key and this row's callback; only
		// a non-null result shows immediately.
		if (cachedImage != null) {
			holder.image.setImageDrawable(cachedImage);
		} else {
			holder.image.setImageResource(R.drawable.img01);
		}
		
		// checkbox事件
		holder.checkBox.setOnClickListener(new ProductCheckListener(this));
		// Listeners hold only the adapter and read positions from tags, so new instances on each
		// bind carry no state from the earlier item.
		convertView.setOnClickListener(new ProductItemClickListener(this));
		return convertView; 
	}

	// 定义ImageCallback
	class ProductImageCallback implements ImageLoader.ImageCallback {
		String tag;

		public ProductImageCallback(String tag) {
			this.tag = tag;
		}

		@Override
		public void onImageLoaded(Drawable image, String imageUrl) {
			// The image view is looked up in the ListView when the image arrives; a null image or
			// no matching view changes nothing.
			ImageView img = (ImageView) listView.findViewWithTag(tag);  
			if (image != null && img != null) {
				img.setImageDrawable(image);
			}
		}
	}

	// 定义ViewHolder
	class ProductViewHolder {
		ImageView image;
		CheckBox checkBox;
		TextView titleView;
		TextView subtitleView;
		TextView priceView;
		TextView shopNameView;
	}
}
