/*
 * Timer task that clears the exitPending flag on its WXGetData object when it fires.
 */
package com.zalrito.ZAKERShopping.Activities;

import java.util.TimerTask;

final class WXDataRefreshTimerTask extends TimerTask{
	WXDataRefreshTimerTask(WXGetData times) {
		super();
		this.times = times;
	}

	@Override
	public final void run() {
		times.exitPending = false;
	}

	final WXGetData times;
}
