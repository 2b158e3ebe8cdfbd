/*
 * Applies a theme broadcast to the browse activity. It reads the int extra "theme", which is 0
 * when absent, and writes it to the shared static ThemeUtils.themeIndex. It then calls the
 * activity's applyTheme and persists the same index with AppUtils.setThemeIndex. In debug mode it
 * logs the received value.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

class WebBrowseThemeReceiver extends BroadcastReceiver{
	
	private final String tag = WebBrowseThemeReceiver.class.getSimpleName();
	public WebBrowseThemeReceiver(WebBrowseActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int theme = intent.getIntExtra("theme", 0);
		if(AppConstants.debugMode){
			Log.e(tag, "WebBrowserActivity onReceive  theme :"+theme);
		}
		ThemeUtils.themeIndex = theme;
		activity.applyTheme();
		AppUtils.setThemeIndex(ThemeUtils.themeIndex);
	}

	final WebBrowseActivity activity;

}
