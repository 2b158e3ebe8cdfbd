/*
 * Click handler that moves the detail activity's WebView forward one page, and ignores the click
 * when there is no forward history.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.view.View;

final class DetailForwardClickListener implements View.OnClickListener {

	DetailForwardClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}

	final DetailActivity activity;
}
