/*
 * Serves as the home screen, and also answers a launcher's request to create a shortcut. On a
 * normal launch it broadcasts a home-screen shortcut install once, builds the HomeLayoutView,
 * starts loading channel data, clears an expired cache and registers the app with the WeChat SDK.
 * On a shortcut request it only returns the shortcut description as its result and finishes,
 * without building any UI. The back key uses a two-press exit: the first press shows a toast and
 * schedules a task on a shared Timer, and a second press while exitPending is set releases the
 * ContextManager, dispatches analytics and finishes. onDestroy cancels that Timer.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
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
import com.zalrito.ZAKERShopping.Utils.ContextManager;
import com.zalrito.ZAKERShopping.Utils.PreferenceHelper;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeLayoutView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Timer;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {
	/**
	 * Stays null on the shortcut-request path, because onCreate returns before building it; that
	 * is why the state save and restore callbacks check for null.
	 */
	private HomeLayoutView homeLayer = null;
	private IWXAPI wxApi;
	private Timer exitTimer = null;
	/**
	 * Goes false on a handled back key-down and true again on any key-up, so auto-repeated downs
	 * from a held back key return false instead of counting as the second press.
	 */
	boolean backPressReady = true;
	/**
	 * Set by the first back press; while it is true, the next fresh back press closes the
	 * activity.
	 */
	boolean exitPending = false;
	public final void onEmptyHook() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("main", "onCreate   savedInstanceState = null?"
				+ (savedInstanceState == null));
		// The launcher starts this activity with CREATE_SHORTCUT when the user adds a shortcut
		// from its list; that request is answered through setResult below.
		boolean addShortcut = false;
		Intent intent = getIntent();
		if (intent.getAction() != null
				&& intent.getAction().equals(
						"android.intent.action.CREATE_SHORTCUT")) {
			addShortcut = true;
		}
		if (!addShortcut) {
			PreferenceHelper.init(this);
			// The "shortcut" preference is set once the install broadcast is sent, so a normal
			// launch sends these broadcasts only while the flag is unset.
			if (!PreferenceHelper.getBoolean("shortcut")) {
				//安装之前先卸载
				Intent shortcut = new Intent(
						"com.android.launcher.action.INTENT_ACTION_UNINSTALL_SHORTCUT");
				// 名字
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
						getString(R.string.app_name));
				// 设置关联程序
				ComponentName cn = new ComponentName(
						"com.zalrito.ZAKERShopping",
						"com.zalrito.ZAKERShopping.Activities.MainActivity");
				// The remove request targets the same component as the install intent below, so a
				// shortcut left from an earlier install is matched and removed first.
				Intent unIntent = new Intent(Intent.ACTION_MAIN).setComponent(cn);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, unIntent);
				sendBroadcast(shortcut);

				Intent addIntent = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");
				// 不允许重复创建
				addIntent.putExtra("duplicate", false);
				// 名字
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
						getString(R.string.app_name).trim());
				// 图标
				addIntent
						.putExtra(
								Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
								Intent.ShortcutIconResource.fromContext(
										getApplicationContext(),
										R.drawable.ic_launcher));
				// 设置关联程序
				Intent launcherAddIntent = new Intent(getApplicationContext(),
						MainActivity.class);
				launcherAddIntent.setAction(Intent.ACTION_MAIN);
				// 设置启动模式
				launcherAddIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// These flags and the LAUNCHER category make the shortcut open the app the way the
				// launcher icon does, bringing an existing task forward rather than starting a new
				// one.
				launcherAddIntent.addFlags(
				Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				launcherAddIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherAddIntent);
				sendBroadcast(addIntent);
				// Flag stored after both broadcasts are sent, so the shortcut is not recreated on
				// later launches.
				PreferenceHelper.init(this);
				PreferenceHelper.put("shortcut", true);
			}
		} else {
			// 判断系统申请创建快捷方式的方式
			Intent i = getIntent();
			// i is the same non-null launch intent, so this branch always returns here and skips
			// all view setup below.
			if (i != null) {
				if (i.getAction() != null
						&& i.getAction().equals(
								Intent.ACTION_CREATE_SHORTCUT)) {
					Intent shortcut = new Intent();
					// 快捷方式的名称
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
							getString(R.string.app_name));
					// 快捷方式的图标
					Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
							.fromContext(MainActivity.this,
									R.drawable.ic_launcher);
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							iconRes);
					// 制作快捷方式对应的功能Intent
					Intent addIntent = new Intent(getApplicationContext(),
							MainActivity.class);
					addIntent.setAction(Intent.ACTION_MAIN);
					addIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					addIntent.addFlags(
					Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
					addIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addIntent);
					// The launcher reads the name, icon and launch intent from this result;
					// finish() then closes the activity without showing anything.
					setResult(RESULT_OK, shortcut);
					finish();
				}
				return;
			}
		}
		// On recreation, the int saved under "position" is passed to the view so it can reopen at
		// the same place.
		if (savedInstanceState != null) {
			homeLayer = new HomeLayoutView(this, savedInstanceState.getInt("position"));
		} else {
			homeLayer = new HomeLayoutView(this);
		}
		setContentView(homeLayer);
		// Loading starts only after the view is attached as the content view.
		homeLayer.startLoadChannelData();

		// The cache is cleared in a background task so the UI thread is not blocked.
		if (AppUtils.isCacheExpired()) {
			new ClearCacheTask(this).execute();
		}
		if (AppConstants.debugMode) {
			Log.e("main", AppConstants.screenHeight + " " + AppConstants.screenWidth);
		}

		// The API object is created and registered with the same app ID before any WeChat call can
		// go through it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
				false);
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		Intent nintent = getIntent();
		int flag = nintent.getIntExtra("flag", -1);
		if (flag == 1) {
			nintent.getSerializableExtra("model");
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("main", "onNewIntent === intent is null? " + (intent == null));
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("main", "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("main", "onResume.....");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d("main", "onLowMemory");
	}

	@Override
	protected final void onPostResume() {
		super.onPostResume();
		Log.d("main", "onPostResume");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("main", "onSaveInstanceState ");
		// Null when onCreate took the shortcut-request path.
		if(null!=homeLayer){
			homeLayer.saveState(outState);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Log.d("main", "onPostCreate ");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("main", "onRestart ");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(null!=homeLayer){
			homeLayer.restoreState(savedInstanceState);
		}
		Log.d("main", "onRestoreInstanceState ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("main", "onStop ");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the category panel and then still falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			homeLayer.toggleCategory();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The home layer gets the first chance to consume back, for example to close an open
			// panel, before the exit logic runs.
			if (homeLayer.handleBackPressed()) {
				return true;
			}
			if(!backPressReady){
				return false;
			}else{
				backPressReady = false;
				if(exitPending){
					// Shared resources are released and pending analytics are sent before
					// finishing, because this is the app's main exit path.
					ContextManager.getInstance(this).release();
					Log.d("main", "close......");
					AnalyticsHelper.dispatch();
					this.finish();
					return true;
				}else{
					exitPending = true;
					Toast.makeText(this, R.string.again_key_down_exit, Toast.LENGTH_SHORT).show();
					//启动定时器，2s后执行
					MainRefreshTimerTask task = new MainRefreshTimerTask(this);
					// One Timer, with its own thread, is shared by all first presses; the task
					// runs 2000 ms later on that thread, not the UI thread.
					if (exitTimer == null) {
						exitTimer = new Timer();
					}
					// Example: a press at t=0 schedules the task for t=2000 ms; a second fresh
					// press before then finds exitPending true and exits.
					exitTimer.schedule(task, 2000);
					return true;
				}
				
			}

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key-up re-arms back handling, ending the repeat guard started in onKeyDown.
		backPressReady = true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("main", "onDestroy......");
		// Cancelling stops a pending task from running against a destroyed activity and ends the
		// Timer's thread.
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
		}
	}

}
