/*
 * Handles the result of an update check. Status 0 opens the update dialog with the returned
 * response. Statuses 1 to 4 each show their own short toast on MoreActivity. Any other status does
 * nothing.
 */
package com.ixteza.product;

import android.util.Log;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {
	final MoreActivity activity;

	UpdateResultListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0:
			Log.i("--->", "callback result");
			UmengUpdateAgent.showUpdateDialog(this.activity,
					updateInfo);
			break;
		case 1:
			Toast.makeText(this.activity, "已经是最新版本了", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this.activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this.activity, "超时", Toast.LENGTH_SHORT).show();
			break;
		// This last case needs no break because it ends the switch.
		case 4:
			Toast.makeText(this.activity, "正在下载更新...",
					Toast.LENGTH_SHORT).show();
		}
	}
}
