/*
 * Receives theme-change broadcasts for an AboutActivity and applies the new theme index to it.
 */
package com.zalrito.ZAKERShopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Activities.AboutActivity;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

public final class ThemeReceiver extends BroadcastReceiver
{
	final AboutActivity activity;

	public ThemeReceiver(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int theme = intent.getIntExtra("theme", 0);
		if(AppConstants.debugMode){
			Log.e("ThemeReceiver", "AboutActivity onReceive  theme :"+theme);
		}
		// The index is set before onThemeChange so that the ThemeUtils getters it calls return the
		// new theme's resources, and AppUtils.setThemeIndex then stores it; a missing "theme"
		// extra gives 0.
		ThemeUtils.themeIndex = theme;
		activity.onThemeChange();
		AppUtils.setThemeIndex(ThemeUtils.themeIndex);
	}
}
