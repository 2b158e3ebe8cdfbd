/*
 * Closes the detail activity with an animation when run, unless the activity's isLoaded flag has
 * been set by then.
 */
package com.zalrito.ZAKERShopping.Activities;

final class DetailTimeoutRunnable implements Runnable{

	DetailTimeoutRunnable(DetailActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public final void run() {
		if (!activity.isLoaded) {
			activity.closeWithAnimation();
		}
	}

	final DetailActivity activity;

}
