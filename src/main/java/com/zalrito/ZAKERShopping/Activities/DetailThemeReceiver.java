/*
 * Applies a theme broadcast to the detail activity. It reads the int extra "theme", which is 0
 * when absent, and stores it in the shared static ThemeUtils.themeIndex. It then calls the
 * activity's applyTheme and persists the same index through AppUtils.setThemeIndex. In debug mode
 * it logs the received value.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

class DetailThemeReceiver extends BroadcastReceiver{
	
	private final String tag = DetailThemeReceiver.class.getSimpleName();
	public DetailThemeReceiver(DetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int theme = intent.getIntExtra("theme", 0);
		if(AppConstants.debugMode){
			Log.e(tag, "DetailActivity onReceive  theme :"+theme);
		}
		ThemeUtils.themeIndex = theme;
		activity.applyTheme();
		AppUtils.setThemeIndex(ThemeUtils.themeIndex);
	}

	final DetailActivity activity;
}
