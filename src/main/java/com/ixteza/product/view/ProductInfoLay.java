/*
 * Fills a product detail view from a Product in a single call. setProductInfo inflates the layout
 * into this view, sets the texts and starts the main picture load. It then feeds the chart,
 * publishes the picture list for the viewer and adds one clickable row per shop. InfoImageCallback
 * finishes the picture load later, and ShopClickListener opens a row's URL in BuyActivity. Every
 * call inflates the layout into the view again.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteza.product.ApplicationContext;
import com.ixteza.product.BuyActivity;
import com.ixteza.product.R;
import com.ixteza.product.adapter.MovieGalleryAdapter;
import com.ixteza.product.loader.ImageLoader;
import com.ixteza.product.model.Product;
import com.ixteza.product.model.Sku;

/**
 * Product info tab: picture, name, price, showcase, price history, picture strip and the shops
 * selling it. Nothing is inflated until setProductInfo is called.
 */
public class ProductInfoLay extends LinearLayout {

	Context context;
	Product productInfo;
	LayoutInflater inflater;

	ImageView productImage;
	ChartView chartView;
	MovieLayout movieLayout;
	LinearLayout shopList;

	public ProductInfoLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ProductInfoLay(Context context) {
		super(context);
		this.context = context;
	}

	public void setProductInfo(Product productInfo) {
		this.productInfo = productInfo;
		// Kept in a field because the shop rows below reuse it.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.productinfolay, this);
		productImage = (ImageView) findViewById(R.id.image);
		chartView = (ChartView) findViewById(R.id.chart);
		movieLayout = (MovieLayout) findViewById(R.id.movie);
		shopList = (LinearLayout) findViewById(R.id.shoplist);

		((TextView) findViewById(R.id.name)).setText(productInfo.name);
		((TextView) findViewById(R.id.price)).setText("￥" + productInfo.price);
		((TextView) findViewById(R.id.showcase)).setText(productInfo.showcase);

		String url = productInfo.imageUrl;
		if (url != null && url.lastIndexOf(".") > url.lastIndexOf("/")) {
			// Cached under the file name without its extension, like the other pictures.
			String key = ImageLoader.getFileKey(url);
			// A non-null return is shown at once; otherwise InfoImageCallback sets the picture
			// when the load finishes.
			Drawable d = ImageLoader.getInstance().loadImage(url, key, new InfoImageCallback());
			if (d != null) {
				productImage.setImageDrawable(d);
			}
		}

		// The chart needs at least one price; with none it stays hidden.
		if (productInfo.priceHistory != null && productInfo.priceHistory.size() > 0) {
			chartView.setItems(productInfo.priceHistory);
			chartView.setRangeMonths(12);
		} else {
			chartView.setVisibility(View.GONE);
		}

		// A tap on a picture opens the full-screen viewer, which reads the shared list.
		if (productInfo.images != null) {
			// This static list is replaced each time a product is shown, so the viewer shows the
			// pictures of the product filled last.
			ApplicationContext.pictureList = productInfo.images;
			movieLayout.setAdapter(new MovieGalleryAdapter(context, productInfo.images, movieLayout));
		}

		if (productInfo.shops != null) {
			for (int i = 0; i < productInfo.shops.size(); i++) {
				Sku shop = productInfo.shops.get(i);
				// Inflated with no parent, so the row root's layout_ attributes are dropped and
				// addView gives it the list's default layout params.
				View row = inflater.inflate(R.layout.shopitem, null);
				((TextView) row.findViewById(R.id.shopname)).setText(shop.shopName);
				((TextView) row.findViewById(R.id.price)).setText("￥" + shop.price);
				((TextView) row.findViewById(R.id.goodrate)).setText("好评率" + shop.goodRate);
				// The tag carries the shop URL to ShopClickListener, which reads it back with
				// toString.
				row.setTag(shop.url);
				row.setOnClickListener(new ShopClickListener());
				shopList.addView(row);
			}
		}
	}

	class InfoImageCallback implements ImageLoader.ImageCallback {

		@Override
		public void onImageLoaded(Drawable drawable, String url) {
			// Replaces the main picture with whatever drawable arrives.
			productImage.setImageDrawable(drawable);
		}
	}

	/**
	 * Opens the shop's page, kept in the row's tag, in the in-app browser.
	 */
	class ShopClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, BuyActivity.class);
			// v is the clicked row, so its tag is the URL stored when that row was built.
			intent.putExtra("url", v.getTag().toString());
			context.startActivity(intent);
		}
	}
}
