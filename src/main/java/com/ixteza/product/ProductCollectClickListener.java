/*
 * Toggles whether the current product is saved through CollectProDao, keyed by productSn, and
 * shows the outcome on the collect button and in a toast.
 */
package com.ixteza.product;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ixteza.product.data.CollectProDao;

class ProductCollectClickListener implements View.OnClickListener {
	final ProductActivity activity;
	ProductCollectClickListener(ProductActivity productActivity) {
		super();
		activity = productActivity;
	}

	@Override
	public void onClick(View v) {
		CollectProDao dao = new CollectProDao(activity);
		// add stores the product's name, image URL, price and shop name; product must already be
		// loaded, which ProductActivity arranges by showing this button only after the load. If
		// add returns false, remove is tried for the same sn, and a false there leaves the screen
		// unchanged.
		if(dao.add(activity.productSn, activity.product.name, activity.product.imageUrl, activity.product.price, activity.product.shopName))
		{
			//收藏成功
			activity.collectButton.setBackgroundResource(R.drawable.collect);
			Toast toast = Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();

		}else if(dao.remove(activity.productSn))
		{

			//取消收藏
			activity.collectButton.setBackgroundResource(R.drawable.collect_selecter);
			Toast toast = Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		}
	}

}
