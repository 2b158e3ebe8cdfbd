/*
 * Copies each WebView progress value into the browse activity's progress bar, and then lets the
 * default chrome client handle the event.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebBrowseChromeClient extends WebChromeClient{

	WebBrowseChromeClient(WebBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	final WebBrowseActivity activity;
}
