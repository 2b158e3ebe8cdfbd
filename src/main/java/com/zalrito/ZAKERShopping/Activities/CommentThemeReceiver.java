/*
 * Applies a theme broadcast to the comment activity. It reads the int extra "theme", which is 0
 * when the extra is absent, and writes it to the shared static ThemeUtils.themeIndex. It then
 * calls the activity's onThemeChange and persists the same index with AppUtils.setThemeIndex. In
 * debug mode it also logs the received value.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

class CommentThemeReceiver extends BroadcastReceiver{
	
	private final String tag = CommentThemeReceiver.class.getSimpleName();
	public CommentThemeReceiver(CommentActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int theme = intent.getIntExtra("theme", 0);
		if(AppConstants.debugMode){
			Log.e(tag, "CommentActivity onReceive  theme :"+theme);
		}
		ThemeUtils.themeIndex = theme;
		activity.onThemeChange();
		AppUtils.setThemeIndex(ThemeUtils.themeIndex);
	}

	final CommentActivity activity;

}
