package com.zalrito.ZAKERShopping.Activities;

import java.util.TimerTask;

final class MainRefreshTimerTask extends TimerTask{
	
	MainRefreshTimerTask(MainActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public final void run() {
		MainActivity.access$800(activity);
	}

	final MainActivity activity;
}
