package com.ixteza.product;

import java.util.Timer;
import java.util.TimerTask;

/**
 * When the delay elapses, clears MoreActivity.isExit, then cancels its timer.
 */
class MoreCloseTimerTask extends TimerTask {
	final MoreActivity activity;
	private final Timer timer;

	MoreCloseTimerTask(MoreActivity moreActivity, Timer moreTimer) {
		super();
		activity = moreActivity;
		timer = moreTimer;
	}

	@Override
	public void run() {
		// Static flag, so it is shared by every MoreActivity instance.
		MoreActivity.isExit = false;
		// Cancelling from inside the task stops the timer after this single run.
		timer.cancel();
	}

}
