/*
 * Applies a theme broadcast to the share-editing activity. It reads the int extra "theme",
 * defaulting to 0 when absent, and writes it to the shared static ThemeUtils.themeIndex. It then
 * calls the activity's onThemeChange and finally persists the same index with
 * AppUtils.setThemeIndex. The received value is logged only in debug mode.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

class EditShareThemeReceiver extends BroadcastReceiver{
	
	private final String tag = EditShareThemeReceiver.class.getSimpleName();
	public EditShareThemeReceiver(EditShareContentActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int theme = intent.getIntExtra("theme", 0);
		if(AppConstants.debugMode){
			Log.e(tag, "EditShareContentActivity onReceive  theme :"+theme);
		}
		ThemeUtils.themeIndex = theme;
		activity.onThemeChange();
		AppUtils.setThemeIndex(ThemeUtils.themeIndex);
	}

	//---------------------------------    EditShareContentActivity    ---------------------------------
	final EditShareContentActivity activity;

}
