/*
 * Opens the home screen in a WeChat pick mode, where the user taps a picture to send it. Before
 * super.onCreate it sets the static app context, app and device info and
 * AppConstants.weixinPickMode. It keeps the launching intent's extras in the static extras field
 * for other code to read. It then builds the same HomeLayoutView, cache cleanup and WeChat
 * registration as the main activity, and prompts with a toast. The two-press back exit here only
 * finishes; analytics dispatch, clearing extras and cancelling the Timer all happen in onDestroy.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Service.Local.ClearCacheTask;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeLayoutView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Timer;

public class WXGetData extends BaseActivity {
	private HomeLayoutView homeLayer = null;
	private IWXAPI wxApi;
	private Timer exitTimer = null;
	boolean backPressReady = true;
	boolean exitPending = false;
    /**
     * Static, so it outlives this instance: it is set in onCreate and nulled in onDestroy, and
     * readers see null outside that span.
     */
    public static Bundle extras=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		   // 先初始化各个静态变量
	        AppUtils.appContext = this;
	        // These run before super.onCreate, so the static context, app info and device info are
	        // in place before the base class and the home view use them.
	        AppUtils.initAppInfo(this);
	        AppUtils.initDeviceInfo(this);
			// Puts code that checks this shared flag into pick mode for this launch.
			AppConstants.weixinPickMode = true;
		super.onCreate(savedInstanceState);
		extras = this.getIntent().getExtras();
		// Only the saved "position" carries over on recreation; onRestoreInstanceState here does
		// not pass state to the view.
		if (savedInstanceState != null) {
			homeLayer = new HomeLayoutView(this, savedInstanceState.getInt("position"));
		} else {
			homeLayer = new HomeLayoutView(this);
		}
		setContentView(homeLayer);
		homeLayer.startLoadChannelData();

		if (AppUtils.isCacheExpired()) {
			new ClearCacheTask(this).execute();
		}
		if (AppConstants.debugMode) {
			Log.e("wxGetData", AppConstants.screenHeight + " " + AppConstants.screenWidth);
		}

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
				false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Tells the user that tapping a picture sends it.
		AppUtils.showToast(R.string.click_pic_to_send, this);
	}
	public final void onEmptyHook() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("wxGetData", "onNewIntent === intent is null? " + (intent == null));
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("wxGetData", "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("wxGetData", "onResume.....");
     
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d("wxGetData", "onLowMemory");
	}

	@Override
	protected final void onPostResume() {
		super.onPostResume();
		Log.d("wxGetData", "onPostResume");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("wxGetData", "onSaveInstanceState ");
		if(null!=homeLayer){
			homeLayer.saveState(outState);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Log.d("wxGetData", "onPostCreate ");
	}

	@Override
	protected void onRestart() {
	
		super.onRestart();
		Log.d("wxGetData", "onRestart ");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d("wxGetData", "onRestoreInstanceState ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("wxGetData", "onStop ");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			homeLayer.toggleCategory();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (homeLayer.handleBackPressed()) {
				return true;
			}
			// While the repeat guard is down, held-key repeats are not handled.
			if (!backPressReady) {
				return false;
			} else {
				backPressReady = false;
				if (exitPending) {
					// Unlike the main activity, the second press only finishes; the cleanup runs
					// in onDestroy, so it also happens when the system destroys the activity.
					this.finish();
					return true;
				} else {
					exitPending = true;
					Toast.makeText(this, R.string.again_key_down_exit,
							Toast.LENGTH_SHORT).show();
					// 启动定时器，2s后执行
					WXDataRefreshTimerTask task = new WXDataRefreshTimerTask(this);
					// The task runs after 2000 ms on the shared Timer's own thread.
					if (exitTimer == null) {
						exitTimer = new Timer();
					}
					exitTimer.schedule(task, 2000);
					return true;
				}

			}

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key-up re-arms back handling.
		backPressReady = true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		Log.d("wxGetData", "onDestroy......");
		// Analytics are dispatched here, and the static state is cleared before the base class
		// tears down.
		AnalyticsHelper.dispatch();
		//置空该static的bundle
		extras = null;
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
		}
		super.onDestroy();
	}


}
