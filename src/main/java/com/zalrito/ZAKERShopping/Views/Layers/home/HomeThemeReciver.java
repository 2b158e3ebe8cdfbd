/*
 * Handles theme-change broadcasts. It reads the "theme" int extra and stores it in
 * ThemeUtils.themeIndex. It then asks the HomeRefreshable, if any, to refresh, and finally
 * persists the index through AppUtils.setThemeIndex.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

/**
 * 首页 主题监听
 * 
 */
public class HomeThemeReciver extends BroadcastReceiver
{
    private HomeRefreshable listener = null;
    private final String TAG=HomeThemeReciver.class.getSimpleName();
    public HomeThemeReciver(HomeRefreshable listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	// A missing extra yields theme index 0.
    	int intExtra = intent.getIntExtra("theme", 0);
    	if(AppConstants.debugMode)
    		Log.e(TAG, "HomeOnReceive theme :"+intExtra);
        // The index is stored before refresh so that anything the listener reads from ThemeUtils
        // already sees the new theme.
        ThemeUtils.themeIndex=intExtra;
        if (this.listener != null)
        {
            this.listener.refresh();
        }
        AppUtils.setThemeIndex(ThemeUtils.themeIndex);
    }
}
