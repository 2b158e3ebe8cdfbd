/*
 * Click handler that moves the detail activity's WebView back one page, and ignores the click when
 * there is no back history.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {

	DetailBackClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}

	final DetailActivity activity;
}
