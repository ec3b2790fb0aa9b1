/*
 * Toggles whether the current article is saved through CollectArtDao, keyed by the activity's sn,
 * and updates the collect button's drawable and shows a toast near the top of the screen to match.
 */
package com.ixteza.product;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ixteza.product.data.CollectArtDao;

class ArticleCollectClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleCollectClickListener(ArticleActivity articleActivity) {
		super();
		activity = articleActivity;
	}

	@Override
	public void onClick(View v) {
		CollectArtDao dao = new CollectArtDao(activity);
		// add is tried first with the article's title, the constant 1, its picture and its date;
		// if add returns false, remove is tried for the same sn, and if that also returns false
		// nothing on screen changes.
		if(dao.add(activity.sn, activity.articleData.title, 1, activity.articleData.pic, activity.articleData.date))
		{
			//收藏成功
			activity.collectButton.setBackgroundResource(R.drawable.collect);
			Toast toast = Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 1, 50);
			toast.show();

		}else if(dao.remove(activity.sn))
		{

			//取消收藏
			activity.collectButton.setBackgroundResource(R.drawable.collect_selecter);
			Toast toast = Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		}
	}
}
