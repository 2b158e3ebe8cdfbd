/*
 * Switches the app theme on broadcast. It reads the "theme" extra, stores it as
 * ThemeUtils.themeIndex, lets the optional listener redraw, and then persists the index through
 * AppUtils.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Utils.AppConstants;

public class ThemeReciver extends BroadcastReceiver{

	private final String tag = ThemeReciver.class.getSimpleName();
	private  ThemeListener listener=null;
	public ThemeReciver(ThemeListener listener){
		this.listener = listener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields index 0.
		int theme = intent.getIntExtra("theme", 0);
		if(AppConstants.debugMode){
			Log.e(tag, "onReceive  theme :" + theme);
		}
		//更改主题索引
		ThemeUtils.themeIndex = theme;
		if(listener!=null){
			//更新主题
			listener.applyTheme();
		}
		// Persisted after the listener runs, using the same static index it just applied.
		AppUtils.setThemeIndex(ThemeUtils.themeIndex);
	}

}
