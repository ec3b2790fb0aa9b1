// Stand-in for the Umeng update SDK's result listener, which no registry serves.
// Status: 0 update available, 1 already newest, 2 no wifi and only-wifi set, 3 timeout, 4 downloading.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
