/*
 * Passes each WebView load progress value (0 to 100) to the detail activity's progress bar after
 * the default chrome handling, and logs each value under an empty tag.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DetailChromeClient extends WebChromeClient{

	DetailChromeClient(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		Log.e("", "onProgressChanged :"+newProgress);
	}

	final DetailActivity activity;
}
