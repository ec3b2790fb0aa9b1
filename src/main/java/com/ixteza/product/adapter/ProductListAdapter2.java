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
import com.ixteza.product.model.ProductItem;
import com.ixteza.product.loader.ImageLoader;

import java.util.List;

/**
 * Binds ProductItem entries to list_item rows: title, price, shop name, and an optional red title,
 * rating and shop count, plus a picture from the shared ImageLoader. The title's tag holds the
 * product id, which ProductItemClickListener2 reads to open the product. Pictures are matched by
 * an "img" + position tag on the ImageView, which a late callback looks up in listView. Each
 * optional field is hidden or shown on every bind so recycled rows don't keep the previous
 * product's state.
 */
public class ProductListAdapter2 extends BaseAdapter {
    public  List<ProductItem> products;
    LayoutInflater inflater;
    Context context;
    ListView listView;
    ImageLoader imageLoader;
    public ProductListAdapter2(Context context,List<ProductItem> products, ListView listView) {
        this.context=context;
        this.products = products;
        this.listView=listView;
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=ImageLoader.getInstance();
    }
    
    @Override
    public int getCount() {
        return products.size();
    }
    @Override
    public Object getItem(int i) {
        return products.get(i);
    }
    @Override
    public long getItemId(int i) {
        // Ids are positions, not product ids.
        return i;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
    	 ViewHolder holder;
         if (view == null) {
             holder = new ViewHolder();
             view = inflater.inflate(R.layout.list_item, null);
             LinearLayout linearLayout = (LinearLayout) view;
             holder.image = (ImageView) linearLayout
                     .findViewById(R.id.myimg);
             holder.title = (TextView) linearLayout
                     .findViewById(R.id.title);
             holder.redTitle=(TextView) linearLayout
            		 .findViewById(R.id.redtitle);
             holder.price = (TextView) linearLayout
                     .findViewById(R.id.price);
             holder.shopCount=(TextView) linearLayout
            		 .findViewById(R.id.shopcount);
             holder.shopName=(TextView) linearLayout
            		 .findViewById(R.id.shopname);
             holder.goodRate=(TextView) linearLayout
            		 .findViewById(R.id.goodrate);
             holder.tag=(TextView) linearLayout
            		 .findViewById(R.id.tag1);
             // keep the holder with the view for reuse
             view.setTag(holder);
         } else {
             holder = (ViewHolder) view.getTag();
         }
         ProductItem product = products.get(position);
         // Keyed by position, e.g. row 5 gets "img5"; if the list changes before a load returns,
         // the picture lands on whatever product now sits at that position.
         holder.image.setTag("img"+position);
         holder.title.setText(product.title);
         // ProductItemClickListener2 turns this tag into the "sn" extra, so it must be the product
         // id.
         holder.title.setTag(product.id);
         //red title
         if(product.redTitle.equals("")){
        	 holder.redTitle.setVisibility(View.GONE);
         }else{
        	 holder.redTitle.setVisibility(View.VISIBLE);
        	 holder.redTitle.setText(product.redTitle);
         }
         
         holder.price.setText(product.price);
         //good rate
         if(!product.goodRate.equals("")){
        	 holder.goodRate.setVisibility(View.VISIBLE);
        	 holder.goodRate.setText("好评率"+product.goodRate);
         }else{
        	 holder.goodRate.setVisibility(View.GONE);
         }
         //shop count
         if(product.shopCount.equals("")||product.shopCount.equals("0")){
        	 holder.shopCount.setVisibility(View.GONE);
        	 holder.tag.setVisibility(View.GONE);
         }else{
        	 holder.shopCount.setVisibility(View.VISIBLE);
        	 holder.tag.setVisibility(View.VISIBLE);
        	 holder.shopCount.setText(product.shopCount);
         }
         holder.shopName.setText(product.shopName);

         // A non-null return is drawn at once; null leaves the img01 placeholder until the
         // callback can find the row by its tag.
         Drawable cachedImage = imageLoader.loadImage(product.imageUrl, product.id, new ImageCallback("img"+position));
         if (cachedImage != null)
             holder.image.setImageDrawable(cachedImage);
         else
             holder.image.setImageResource(R.drawable.img01);

         // A new listener per bind; it reads only the clicked view's title tag.
         view.setOnClickListener(new ProductItemClickListener2 (this));
         return view;
    }
 
    class ViewHolder {
        ImageView image;
        TextView title;
        TextView redTitle;
        TextView price;
        TextView shopName;
        TextView shopCount;
        TextView goodRate;
        TextView tag;
    }
    /** listener for image loader, to update the view */
    class ImageCallback implements ImageLoader.ImageCallback {
        String tag;
        public ImageCallback(String tag) {
            this.tag = tag;
        }
        @Override
        public void onImageLoaded(Drawable imageDrawable, String imageUrl) {

            // Null if no visible row carries the tag any more; a null drawable is ignored too.
            ImageView imageViewByTag = (ImageView) listView
                    .findViewWithTag(tag);
            if ((imageViewByTag != null) && (imageDrawable != null)) {
                imageViewByTag.setImageDrawable(imageDrawable);
            }
        }
    };
}
