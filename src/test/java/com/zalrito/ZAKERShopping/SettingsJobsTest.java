/*
 * Exercises the settings screen as it is reached from the home. It covers the ways to close it,
 * how the recommend row depends on the visable extra, and signing each account in through
 * WebBrowseActivity's login page and out through the server. It also covers the night-theme toggle
 * and the shake sensor it controls, cache clearing, the update check with its progress
 * notification, cancel screen and installer, the about screen, web pages and the debug-only
 * test-server switch. Each test starts and ends with reset singletons and with debugMode and
 * testMode cleared. Results are read from Robolectric shadows of started activities, dialogs,
 * notifications and sensors, with TestSupport.settle() called before checking the results of
 * background work.
 */
package com.zalrito.ZAKERShopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zalrito.ZAKERShopping.Activities.AboutActivity;
import com.zalrito.ZAKERShopping.Activities.CancelUpdateDialogActivity;
import com.zalrito.ZAKERShopping.Activities.MainActivity;
import com.zalrito.ZAKERShopping.Activities.SettingActivity;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Settings screen jobs: open/close, accounts, theme and shake, cache, update, about, web pages, test server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppSingletons();
		app = RuntimeEnvironment.getApplication();
		// The Application built its shake listener before the reset, on the last test's settings store.
		java.lang.reflect.Field shake = ZAKERShopAppliction.class.getDeclaredField("shakeListener");
		shake.setAccessible(true);
		shake.set(app, new com.zalrito.ZAKERShopping.Service.Local.ShakeListener(app));
		// Both flags are static and last between tests; clearing them here and in tearDown keeps
		// the debug-mode test from sending later tests' requests to the test server.
		AppConstants.debugMode = false;
		AppConstants.testMode = false;
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.resetAppSingletons();
		AppConstants.debugMode = false;
		AppConstants.testMode = false;
	}

	/** Opens SettingActivity with the intent the home's settings button sends. */
	private SettingActivity openSettings(String visable) {
		Intent intent = new Intent(app, SettingActivity.class);
		intent.setAction("android.intent.action.MAIN");
		// visable is passed exactly as given, including null, so the test covers a missing extra.
		intent.putExtra("visable", visable);
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	/**
	 * Moves each activity start recorded on the Application into the list, in order, and empties
	 * the shadow's queue, so a later drain sees only new starts.
	 */
	private void drainStarted(List<Intent> into) {
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			into.add(i);
		}
	}

	/**
	 * Fails unless the most recent dialog is a ShopDialog that is still showing, then returns it
	 * so its buttons can be clicked.
	 */
	private static ShopDialog latestShopDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("a ShopDialog is showing", d instanceof ShopDialog && d.isShowing());
		return (ShopDialog) d;
	}

	@Test
	public void homeSettingsButtonOpensSettingsAndCloseBackAndPullDownCloseIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		TestSupport.settle();
		main.findViewById(R.id.home_layout_bottombar_setting).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		// The home sends visable=Y, which shows the recommend row; with debugMode off, the
		// test-server row stays hidden.
		assertEquals("Y", intent.getStringExtra("visable"));

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_app_recommend_button).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.setting_app_test_button).getVisibility());
		settings.findViewById(R.id.setting_close).performClick();
		assertTrue(settings.isFinishing());

		// Each way of closing gets a fresh screen, because the previous one is already finishing.
		settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());

		settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		View content = settings.findViewById(R.id.setting_content);
		long t = SystemClock.uptimeMillis();
		// A drag down by half the content height, 50 ms after the press, closes the screen; for
		// example, a height of 600 moves the touch from y 10 to y 310.
		content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + content.getHeight() / 2f, 0));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void recommendRowShowsOnlyWhenVisableIsY() {
		// Only Y shows the row, in either case: N and a missing extra hide it, while lower-case y
		// shows it.
		assertEquals(View.GONE, openSettings("N").findViewById(R.id.setting_app_recommend_button).getVisibility());
		assertEquals(View.GONE, openSettings(null).findViewById(R.id.setting_app_recommend_button).getVisibility());
		assertEquals(View.VISIBLE, openSettings("y").findViewById(R.id.setting_app_recommend_button).getVisibility());
	}

	@Test
	public void accountsSignInThroughLoginPageAndSignOutThroughServer() throws Exception {
		// Each row holds the account button id, the id of its name TextView and the request code
		// the login page is started with; paths gives each row's login endpoint on the portal
		// host, in the same order.
		int[][] rows = {
				{ R.id.setting_account_manage_sina_button, R.id.setting_account_manage_sina_name, 2 },
				{ R.id.setting_account_manage_tencent_button, R.id.setting_account_manage_tencent_name, 1 },
				{ R.id.setting_account_manage_qqzone_button, R.id.setting_account_manage_qqzone_name, 4 },
				{ R.id.setting_account_manage_taobao_button, R.id.setting_account_manage_taobao_name, 3 } };
		String[] paths = { "/phone/sina_weibo/api.php", "/phone/qq_weibo/api.php", "/phone/qqzone/api.php", "/phone/auth.php" };
		for (int r = 0; r < rows.length; r++) {
			String who = "Tsettings User " + r;
			SettingActivity settings = openSettings("Y");
			settings.findViewById(rows[r][0]).performClick();
			org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
			assertEquals(WebBrowseActivity.class.getName(), started.intent.getComponent().getClassName());
			assertEquals(rows[r][2], started.requestCode);
			String loginUrl = started.intent.getStringExtra("url");
			assertTrue(loginUrl, loginUrl.startsWith("http://portal.example" + paths[r] + "?act=login"));

			// The login page finishes on its "done" URL carrying the name, as the server's form submits it.
			WebBrowseActivity web = Robolectric.buildActivity(WebBrowseActivity.class, started.intent).setup().get();
			WebView webView = web.findViewById(R.id.web_view);
			// The done URL carries _finish=Y, the encoded name and a password; only the third row
			// also needs _suid and _sucode.
			String done = "http://portal.example" + paths[r] + "?act=done&_finish=Y&name=" + java.net.URLEncoder.encode(who, "UTF-8") + "&password=x"
					+ (r == 2 ? "&_suid=4711&_sucode=tsettings" : "");
			// Calls onPageFinished on the WebView's client directly, as a finished page load
			// would.
			shadowOf(webView).getWebViewClient().onPageFinished(webView, done);
			assertTrue(web.isFinishing());
			// The login page finishes with result code 6, and the settings screen then receives
			// that code with the page's result intent.
			assertEquals(6, shadowOf(web).getResultCode());
			shadowOf(settings).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
			// After the result, the row shows the name and its button switches to the sign-out
			// label.
			assertEquals(who, ((TextView) settings.findViewById(rows[r][1])).getText().toString());
			assertEquals(settings.getString(R.string.setting_account_manager_unsigin),
					((TextView) settings.findViewById(rows[r][0])).getText().toString());

			// The state is kept: a new settings screen shows the name; its button now signs out.
			settings = openSettings("Y");
			assertEquals(who, ((TextView) settings.findViewById(rows[r][1])).getText().toString());
			// Counting the toasts first lets the test see exactly one new toast from the sign-out.
			int toastsBefore = TestSupport.toasts().size();
			settings.findViewById(rows[r][0]).performClick();
			ShopDialog dialog = latestShopDialog();
			dialog.findViewById(R.id.shop_dialog_yes).performClick();
			TestSupport.settle();
			List<String> toasts = TestSupport.toasts();
			assertEquals(toastsBefore + 1, toasts.size());
			// The first row expects its own literal text; the other rows expect the logout_success
			// resource.
			assertEquals(r == 0 ? "解绑成功" : settings.getString(R.string.logout_success), toasts.get(toasts.size() - 1));
			assertEquals("", ((TextView) settings.findViewById(rows[r][1])).getText().toString());
			assertEquals("", ((TextView) openSettings("Y").findViewById(rows[r][1])).getText().toString());
		}
	}

	@Test
	public void themeToggleTurnsShakeSensorOnAndOff() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is registered with the shadow sensor manager so the app can find one.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		SettingActivity settings = openSettings("Y");
		TextView toggle = settings.findViewById(R.id.setting_theme_toggle_button);
		assertEquals(settings.getString(R.string.setting_theme_toggle_on), toggle.getText().toString());
		// With the day theme, nothing listens to the sensor.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		// Turning night mode on registers one listener, and turning it off unregisters it.
		toggle.performClick();
		assertTrue(SettingsStore.getInstance(app).isNightMode());
		assertEquals(settings.getString(R.string.setting_theme_toggle_off), toggle.getText().toString());
		assertEquals(1, shadowOf(sensors).getListeners().size());

		toggle.performClick();
		assertFalse(SettingsStore.getInstance(app).isNightMode());
		assertEquals(settings.getString(R.string.setting_theme_toggle_on), toggle.getText().toString());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void shakeBroadcastsNextThemeAndOpenScreensRepaint() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// theme_toggle_key turns shaking on before the screen opens, and themeIndex 0 fixes the
		// start, so the next theme is index 1.
		SettingsStore.getInstance(app).putBoolean(R.string.theme_toggle_key, true);
		ThemeUtils.themeIndex = 0;
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
				new Intent(app, SettingActivity.class).putExtra("visable", "Y")).setup();
		SettingActivity settings = controller.get();
		int before = ((ColorDrawable) settings.findViewById(R.id.setting_title_layout).getBackground()).getColor();
		List<SensorEventListener> listeners = shadowOf(sensors).getListeners();
		// The listener is registered by the resumed screen, which is why the controller is kept
		// and paused later.
		assertEquals("the resumed screen starts the shake sensor", 1, listeners.size());

		SensorEventListener listener = listeners.get(0);
		// Two readings: first a resting one, then one moved by 40 on x and y. This pair must count
		// as one shake.
		listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0, 0, 9.8f }).build());
		// Both real time and the main looper's clock advance 120 ms between the two readings.
		Thread.sleep(120);
		ShadowLooper.idleMainLooper(120, TimeUnit.MILLISECONDS);
		listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 40, 40, 9.8f }).build());
		ShadowLooper.idleMainLooper();

		// One shake moves themeIndex from 0 to 1, stores the new index, repaints the open screen's
		// title bar purple and starts the vibrator.
		assertEquals(1, ThemeUtils.themeIndex);
		assertEquals(1, SettingsStore.getInstance(app).getThemeIndex());
		int after = ((ColorDrawable) settings.findViewById(R.id.setting_title_layout).getBackground()).getColor();
		assertEquals(settings.getResources().getColor(R.color.topbar_bg_purple), after);
		assertTrue(before != after);
		android.os.Vibrator vibrator = (android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());

		// Pausing unregisters the listener, and the wait afterwards checks that nothing registers
		// it again.
		controller.pause();
		assertTrue("the paused screen stops the sensor", shadowOf(sensors).getListeners().isEmpty());
		Thread.sleep(2300); // past the shake's two-second pause
		assertTrue("and it stays stopped", shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void clearCacheShowsProgressThenToastAndDeletesCachedPages() throws Exception {
		SettingActivity settings = openSettings("Y");
		// Creates an empty file in the internal media cache folder, which the clear must delete.
		File cached = new File(com.zalrito.ZAKERShopping.Service.Local.LocalFileCache.getInternalFilePath(AppConstants.cacheMediaDirPath, app), "tsettings.jpg");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.setting_clear_cache_button).performClick();
		// The click shows a progress dialog at once; after settle() the dialog is gone, the finish
		// toast shows, the file is deleted and a positive clear time is stored.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		TestSupport.settle();
		assertFalse(progress.isShowing());
		assertTrue(TestSupport.toasts().contains(settings.getString(R.string.clear_cache_finish)));
		assertFalse(cached.exists());
		assertTrue(SettingsStore.getInstance(app).getLong(R.string.clear_cache_time_key) > 0);
	}

	@Test
	public void cachePathScanFindsTheCacheFolderInUse() throws Exception {
		// The folder exists before the screen opens. Canonical paths are compared, so links or
		// relative parts cannot make the same folder look different.
		String dir = com.zalrito.ZAKERShopping.Service.Local.LocalFileCache.getInternalFilePath(AppConstants.cacheMediaDirPath, app);
		new File(dir).mkdirs();
		SettingActivity settings = openSettings("Y");
		TestSupport.settle();
		// cachePath is private, so it is read by reflection.
		java.lang.reflect.Field f = SettingActivity.class.getDeclaredField("cachePath");
		f.setAccessible(true);
		assertEquals(new File(dir).getCanonicalPath(), new File((String) f.get(settings)).getCanonicalPath());
	}

	@Test
	public void checkUpdateDownloadsApkWithProgressNotificationAndStartsInstaller() throws Exception {
		SettingActivity settings = openSettings("Y");
		// The check shows a waiting dialog first, then a ShopDialog with the server's release
		// text, and sets check_version_has_key.
		settings.findViewById(R.id.setting_update_button).performClick();
		Dialog checking = ShadowDialog.getLatestDialog();
		assertTrue(checking.isShowing());
		TestSupport.settle();
		assertFalse(checking.isShowing());
		ShopDialog dialog = latestShopDialog();
		assertEquals("Faster home page and new categories.",
				((TextView) dialog.findViewById(R.id.shop_dialog_content_text)).getText().toString());
		assertTrue(SettingsStore.getInstance(app).getBoolean(R.string.check_version_has_key));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Yes starts the download and posts progress notification 2278464 straight away.
		dialog.findViewById(R.id.shop_dialog_yes).performClick();
		Notification progress = shadowOf(nm).getNotification(2278464);
		assertNotNull("download progress notification", progress);

		// Tapping the progress notification asks whether to cancel the download.
		progress.contentIntent.send();
		// Idling lets the notification's intent be delivered, and whatever it starts can then be
		// drained.
		ShadowLooper.idleMainLooper();
		List<Intent> startedList = new java.util.ArrayList<>();
		drainStarted(startedList);
		Intent cancel = null;
		// Keeps the last started CancelUpdateDialogActivity among everything started so far.
		for (Intent started : startedList) {
			if (started.getComponent() != null && started.getComponent().getClassName().equals(CancelUpdateDialogActivity.class.getName())) {
				cancel = started;
			}
		}
		assertNotNull("cancel screen opened", cancel);
		CancelUpdateDialogActivity cancelScreen = Robolectric.buildActivity(CancelUpdateDialogActivity.class, cancel).setup().get();
		assertEquals(app.getString(R.string.newversion_upadte_cancel),
				((TextView) cancelScreen.findViewById(R.id.update_dialog_content_text)).getText().toString());
		// No closes only the cancel screen and leaves the download running.
		cancelScreen.findViewById(R.id.update_dialog_no).performClick();
		assertTrue(cancelScreen.isFinishing());

		// When the download ends, the notification is removed and an ACTION_VIEW with the APK MIME
		// type starts the installer.
		TestSupport.settle();
		assertNull("notification removed when done", shadowOf(nm).getNotification(2278464));
		drainStarted(startedList);
		Intent installer = null;
		for (Intent started : startedList) {
			if (Intent.ACTION_VIEW.equals(started.getAction())) {
				installer = started;
			}
		}
		assertNotNull("installer started", installer);
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		assertEquals("ExampleMart.apk", apk.getName());
		assertTrue(apk.length() > 0);
		// The length must match stubs/server/data/app.apk, so the whole file was written.
		assertEquals(new File("stubs/server/data/app.apk").length(), apk.length());
	}

	@Test
	public void cancelFromNotificationStopsTheDownload() throws Exception {
		SettingActivity settings = openSettings("Y");
		settings.findViewById(R.id.setting_update_button).performClick();
		TestSupport.settle();
		ShopDialog update = latestShopDialog();
		// The cancel screen as ShopReceiver opens it (no model), ready before the download starts.
		CancelUpdateDialogActivity cancelScreen = Robolectric.buildActivity(CancelUpdateDialogActivity.class,
				new Intent(app, CancelUpdateDialogActivity.class)).setup().get();
		update.findViewById(R.id.shop_dialog_yes).performClick();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(2278464));
		// Yes on the cancel screen stops the download at once: the notification is gone and
		// newversion_is_start is false even before settle().
		cancelScreen.findViewById(R.id.update_dialog_yes).performClick();
		assertTrue(cancelScreen.isFinishing());
		assertNull(shadowOf(nm).getNotification(2278464));
		assertFalse(SettingsStore.getInstance(app).getBoolean(R.string.newversion_is_start));
		TestSupport.settle();
		List<Intent> startedList = new java.util.ArrayList<>();
		drainStarted(startedList);
		// Every start recorded after settling is checked, and any ACTION_VIEW among them fails the
		// test.
		for (Intent started : startedList) {
			assertFalse("no installer after cancel", Intent.ACTION_VIEW.equals(started.getAction()));
		}
	}

	@Test
	public void checkUpdateWhenCurrentIsNewestShowsToast() throws Exception {
		// With skey 3 stored, the check ends in the current_is_new toast; the progress dialog is
		// the only dialog added, and check_version_has_key stays false.
		SettingsStore.getInstance(app).put(R.string.check_version_skey_key, "3");
		SettingActivity settings = openSettings("Y");
		int dialogsBefore = ShadowDialog.getShownDialogs().size();
		settings.findViewById(R.id.setting_update_button).performClick();
		TestSupport.settle();
		assertTrue(TestSupport.toasts().contains(settings.getString(R.string.current_is_new)));
		assertEquals("only the progress dialog was shown", dialogsBefore + 1, ShadowDialog.getShownDialogs().size());
		assertFalse(SettingsStore.getInstance(app).getBoolean(R.string.check_version_has_key));
	}

	@Test
	public void aboutShowsVersionAndOpensMarketOrWebFallbackAndCloses() {
		SettingActivity settings = openSettings("Y");
		settings.findViewById(R.id.setting_about_us_button).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		String name = ((TextView) about.findViewById(R.id.about_us_name_textview)).getText().toString();
		// The name line must end with the app name followed by V1.0.
		assertTrue(name, name.endsWith(app.getString(R.string.app_name) + " V1.0"));

		// No market app: the web page opens instead and the screen closes.
		shadowOf(app).checkActivities(true);
		// checkActivities(true) makes a start fail when no activity resolves the intent, so with
		// no market app the http page opens, once this browser filter for http VIEW intents is
		// registered.
		android.content.IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("http");
		web.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.example.browser", "Browser"));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.example.browser", "Browser"), web);
		about.findViewById(R.id.about_us_recommond_layout).performClick();
		Intent opened = shadowOf(about).getNextStartedActivity();
		assertEquals("http://www.acme.example/androidphone.html", opened.getDataString());
		assertTrue(about.isFinishing());

		// With a market app the market page opens and the screen stays.
		AboutActivity about2 = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// On a second screen, a registered market activity takes the market URL, and the screen
		// stays open until its close button is clicked.
		IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
		market.addDataScheme("market");
		market.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.example.market", "Market"));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.example.market", "Market"), market);
		about2.findViewById(R.id.about_us_recommond_layout).performClick();
		assertEquals("market://details?id=com.zalrito.ZAKER_Phone", shadowOf(about2).getNextStartedActivity().getDataString());
		assertFalse(about2.isFinishing());
		about2.findViewById(R.id.about_us_close).performClick();
		assertTrue(about2.isFinishing());
	}

	@Test
	public void feedbackAndRecommendOpenTheirWebPages() {
		SettingActivity settings = openSettings("Y");
		settings.findViewById(R.id.setting_feedback_button).performClick();
		Intent feedback = shadowOf(settings).getNextStartedActivity();
		assertEquals(WebBrowseActivity.class.getName(), feedback.getComponent().getClassName());
		assertTrue(feedback.getStringExtra("url").startsWith("http://portal.example/phone/feedback.php?"));
		assertEquals(app.getString(R.string.setting_feedback_text), feedback.getStringExtra("title"));
		WebBrowseActivity page = Robolectric.buildActivity(WebBrowseActivity.class, feedback).setup().get();
		// The web screen loads exactly the URL passed in the url extra.
		assertEquals(feedback.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

		// The recommend row is visible only because the screen was opened with visable Y.
		settings.findViewById(R.id.setting_app_recommend_button).performClick();
		Intent recommend = shadowOf(settings).getNextStartedActivity();
		assertEquals(WebBrowseActivity.class.getName(), recommend.getComponent().getClassName());
		assertTrue(recommend.getStringExtra("url").startsWith("http://portal.example/phone/appstore.php?target=_new&"));
	}

	@Test
	public void testServerToggleShownInDebugModeSwitchesToTestPrefix() throws Exception {
		// Records each request path on a local HttpServer, which answers every request with 200,
		// stat 1 and empty data.
		List<String> paths = new CopyOnWriteArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			paths.add(ex.getRequestURI().getPath());
			byte[] body = "{\"stat\":\"1\",\"data\":{}}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// The test host system property is pointed at this server, and its old value is restored
		// or cleared in finally.
		String oldHost = System.getProperty("zaker.test.host");
		System.setProperty("zaker.test.host", "127.0.0.1:" + server.getAddress().getPort());
		try {
			AppConstants.debugMode = true;
			SettingActivity settings = openSettings("Y");
			TextView test = settings.findViewById(R.id.setting_app_test_button);
			assertEquals(View.VISIBLE, test.getVisibility());
			assertFalse(AppConstants.testMode);
			// Tapping the row turns testMode on, stores test_toggle_key and appends the on label
			// to the row's text.
			test.performClick();
			assertTrue(AppConstants.testMode);
			assertTrue(SettingsStore.getInstance(app).getBoolean(R.string.test_toggle_key));
			assertEquals(app.getString(R.string.setting_app_test_text) + app.getString(R.string.setting_theme_toggle_on), test.getText().toString());

			ShopDataManager.getInstance().fetchAllChannels();
			// In test mode, the request reaches this server with the normal host as the first path
			// segment.
			assertTrue(paths.toString(), paths.contains("/api.shop.example/taobao/phone/default_v2.php"));

			// Once it is turned off, channel fetches no longer reach the local server, so no paths
			// are recorded.
			test.performClick();
			assertFalse(AppConstants.testMode);
			paths.clear();
			ShopDataManager.getInstance().fetchAllChannels();
			assertTrue(paths.toString(), paths.isEmpty());
		} finally {
			server.stop(0);
			if (oldHost == null) System.clearProperty("zaker.test.host"); else System.setProperty("zaker.test.host", oldHost);
		}
	}
}
