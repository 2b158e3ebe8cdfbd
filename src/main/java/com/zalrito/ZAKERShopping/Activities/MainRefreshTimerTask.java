/*
 * Timer task that clears the main activity's exitPending flag when it fires.
 */
package com.zalrito.ZAKERShopping.Activities;

import java.util.TimerTask;

final class MainRefreshTimerTask extends TimerTask{
	
	MainRefreshTimerTask(MainActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public final void run() {
		activity.exitPending = false;
	}

	final MainActivity activity;
}
