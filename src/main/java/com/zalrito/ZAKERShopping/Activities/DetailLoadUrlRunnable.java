/*
 * Captures a URL at construction and passes it to the detail activity's loadUrl when run.
 */
package com.zalrito.ZAKERShopping.Activities;

final class DetailLoadUrlRunnable implements Runnable{

	DetailLoadUrlRunnable(DetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		activity.loadUrl(url);
	}

	final DetailActivity activity;
	final String url;

}
