/*
 * Base activity that, before a subclass builds its layout, installs the crash handler, removes the
 * window title, sets a white background, and hides the action bar on devices that AppUtils.isMeizu
 * detects. While an activity is in the foreground it keeps the application's shake sensor running,
 * starting it in onResume and stopping it in onPause. In weixinPickMode each activity also
 * registers a QuitReceiver and unregisters it in onDestroy.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

import com.zalrito.ZAKERShopping.ZAKERShopAppliction;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.CrashHandler;

/**
 * 基类
 *
 */
public class BaseActivity extends FragmentActivity
{

	/**
	 * application
	 */
	private ZAKERShopAppliction shopApplication = null;
	
	/**
	 * quit receiver
	 */
	private QuitReceiver quitReceiver = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CrashHandler.getInstance().init(this);
		// This must come before super.onCreate and before any setContentView in subclasses, since
		// a window feature cannot be requested once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		super.onCreate(savedInstanceState);
		if(AppUtils.isMeizu()) {
			ActionBar actionBar = getActionBar();
			if(actionBar != null) actionBar.hide();
		}
		if(AppConstants.debugMode) {
			Log.e("baseActivty", "baseActivity   onCreate   ");
		}
		shopApplication = (ZAKERShopAppliction) getApplication();
		// The quit receiver exists only in weixinPickMode; a broadcast on
		// "<package>.action_quit_activity" then finishes every open activity.
		if(AppConstants.weixinPickMode) {
			quitReceiver = new QuitReceiver(this);
			 String actionString = getPackageName() + ".action_quit_activity";
			 IntentFilter quitFilter = new IntentFilter(actionString);
			 registerReceiver(quitReceiver, quitFilter);
		}
	}
	
	
	

	
	
	@Override
	protected void onPause() {
		super.onPause();
		if(shopApplication != null) {
			// This pairs with startShakeSensor in onResume, so the sensor is listened to only
			// while an activity is resumed.
			shopApplication.stopShakeSensor();
		}
		if(AppConstants.debugMode) {
			Log.e("baseActivty", "baseActivity   onPause   ");
		}
	}





	@Override
	protected void onResume() {
		super.onResume();
		if(shopApplication != null) {
			shopApplication.startShakeSensor();
		}
		if(AppConstants.debugMode) {
			Log.e("baseActivty", "baseActivity   onResume   ");
		}
	}

/**
 * 退出receiver
 *
 */
public class QuitReceiver extends BroadcastReceiver {
	
	/**
	 * The activity this receiver finishes when the quit broadcast arrives.
	 */
	final BaseActivity activity;

	public QuitReceiver(BaseActivity activity) {
		super();
		this.activity = activity;
	}
	
	

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
	
	
}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(AppConstants.debugMode) {
			Log.e("baseActivty", "baseActivity   onDestroy   ");
		}
		// The receiver is non-null only when onCreate registered it under weixinPickMode, so
		// activities outside that mode skip unregistering.
		if(quitReceiver != null) {
			unregisterReceiver(quitReceiver);
		}
	}
	 
	
	
}
