/*
 * Timer task that clears MainActivity.exitPending when it fires, then cancels its own Timer so no
 * further runs are scheduled.
 */
package com.ixteza.product;

import java.util.Timer;
import java.util.TimerTask;

class ResetFlagTimerTask extends TimerTask {
	final MainActivity activity;
	private final Timer timer;

	ResetFlagTimerTask(MainActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		MainActivity.exitPending = false;
		this.timer.cancel();
	}
}
