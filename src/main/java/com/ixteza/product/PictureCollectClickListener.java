/*
 * Toggles the saved state of the current picture set through CollectArtDao, keyed by the
 * activity's sn, and updates the collect button's drawable and shows a toast to match.
 */
package com.ixteza.product;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ixteza.product.data.CollectArtDao;

class PictureCollectClickListener implements View.OnClickListener {
	final PictrueActivity activity;

	PictureCollectClickListener(PictrueActivity pictrueActivity) {
		super();
		activity = pictrueActivity;
	}

	@Override
	public void onClick(View v) {
		CollectArtDao dao = new CollectArtDao(activity);
		// add gets the picture data's id, the constant 2, its status and its total. When add
		// returns false, remove is tried for the same sn, and a false result there too leaves the
		// screen unchanged.
		if (dao.add(activity.sn, activity.pictrueData.id, 2,
				activity.pictrueData.status, activity.pictrueData.total)) {
			// 收藏成功
			activity.collectButton.setBackgroundResource(R.drawable.collect);
			Toast toast = Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();

		} else if (dao.remove(activity.sn)) {

			// 取消收藏
			activity.collectButton
					.setBackgroundResource(R.drawable.collect_selecter);
			Toast toast = Toast.makeText(activity, "取消收藏成功",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		}
	}

}
