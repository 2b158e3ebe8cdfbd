/*
 * Follows push messaging through Robolectric shadows: the Application's own start of PushService
 * with a reschedule action, the hourly ELAPSED_REALTIME_WAKEUP alarm that follows, the wakeup that
 * polls the server and posts notification 7, and the cancel action that clears the alarm.
 * Notifications are then opened by message type, and the update dialog's Yes starts an APK
 * download that ends with an installer intent. A last test lets a thread die uncaught, checks the
 * crash log and the process kill, and follows the home screen's prompt that sends the log to the
 * server. Each test runs between two resetAppSingletons calls, so stored settings do not carry
 * from one test to the next.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.TestSupport;
import com.zalrito.ZAKERShopping.Activities.CancelUpdateDialogActivity;
import com.zalrito.ZAKERShopping.Activities.MainActivity;
import com.zalrito.ZAKERShopping.Activities.SettingActivity;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialog;
import com.zalrito.ZAKERShopping.model.PushModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;


/** Push messages (PushService started by the app, hourly alarm, notifications) and the crash log. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushCrashTest {

	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppSingletons();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.resetAppSingletons();
	}

	/** Runs a started PushService intent as the system would. */
	private PushService run(Intent intent, int startId) {
		// Runs onCreate and then onStartCommand with flags 0 and the given startId, in the order
		// the system delivers a start.
		return Robolectric.buildService(PushService.class, intent).create().startCommand(0, startId).get();
	}

	/**
	 * Asserts that exactly one alarm is scheduled and returns it, so a second alarm armed by a
	 * repeated reschedule fails the test.
	 */
	private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		return shadowOf(alarms).getScheduledAlarms().get(0);
	}

	@Test
	public void appStartSchedulesHourlyWakeupWhichPollsAndShowsPushNotification() throws Exception {
		// The Application started PushService when it launched; the shadow only records that
		// intent, so the test runs the service by hand below.
		Intent reschedule = shadowOf(app).getNextStartedService();
		assertNotNull("the Application starts PushService", reschedule);
		assertEquals(PushService.class.getName(), reschedule.getComponent().getClassName());
		assertEquals("com.zalrito.showcase.intent.action.push_SERVICE_RESCHEDULE", reschedule.getAction());
		// Opening the home screen must not queue a second start of the service.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull("started once", shadowOf(app).getNextStartedService());

		// Handling the reschedule action stops the service and arms one alarm 3600000 ms, one
		// hour, past the current elapsed time.
		PushService service = run(reschedule, 1);
		assertTrue(shadowOf(service).isStoppedBySelf());
		ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		// Robolectric's clock does not move unless the test advances it, so the exact sum holds.
		assertEquals(SystemClock.elapsedRealtime() + 3600000L, alarm.getTriggerAtMs());

		// The alarm fires: the system starts the service with WAKEUP.
		alarm.operation.send();
		Intent wakeup = shadowOf(app).getNextStartedService();
		assertEquals("com.zalrito.showcase.intent.action.push_SERVICE_WAKEUP", wakeup.getAction());
		service = run(wakeup, 2);
		// The poll finishes off the main thread, so the loop sleeps 50 ms and drains the main
		// looper, up to 100 times or about five seconds, until notification 7 appears.
		for (int i = 0; i < 100 && shadowOf(notifications).getNotification(7) == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		Notification shown = shadowOf(notifications).getNotification(7);
		assertNotNull("push message 7 shown", shown);
		assertEquals("Winter sale starts today", shadowOf(shown).getContentTitle().toString());
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(WebBrowseActivity.class.getName(), opens.getComponent().getClassName());
		assertTrue(opens.getStringExtra("url").startsWith("http://portal.example/phone/appstore.php?target=_new&"));
		// The shown message's time ends up stored under push_key.
		assertEquals("1765900000", SettingsStore.getInstance(app).getString(R.string.push_key));
		assertTrue(shadowOf(service).isStoppedBySelf());
		// After the wakeup, the single alarm again points one hour past the current time.
		assertEquals("re-armed for the next hour", SystemClock.elapsedRealtime() + 3600000L, onlyAlarm().getTriggerAtMs());
	}

	@Test
	public void cancelRemovesTheWakeupAlarm() {
		// Runs the reschedule intent queued at start, and onlyAlarm confirms it armed exactly one
		// alarm before the cancel action.
		run(shadowOf(app).getNextStartedService(), 1);
		onlyAlarm();
		run(new Intent(app, PushService.class).setAction("com.zalrito.showcase.intent.action.push_SERVICE_CANCEL"), 2);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	/** A sticky restart hands the service no intent: it carries on without one. */
	@Test
	public void stickyRestartWithoutIntentIsAccepted() {
		// Calls onStartCommand directly with a null intent, as a sticky restart delivers it; the
		// service must return START_STICKY without throwing.
		PushService service = Robolectric.buildService(PushService.class).create().get();
		assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 1));
	}

	/**
	 * The id becomes the notification id, which is why lookups use 811, 803 and 810; the type
	 * chooses what a tap on the notification opens.
	 */
	private static PushModel message(String id, String type, String url) throws Exception {
		PushModel m = new PushModel();
		m.parseJson(new JSONObject().put("id", id).put("type", type).put("title", "Tsettings " + type).put("url", url)
				.put("content", "Version 9 is out").put("download_url", "http://dl.shop.example/apk/AcmeShop.apk"));
		return m;
	}

	@Test
	public void notificationsOpenHomeUrlOrUpdateDialogByType() throws Exception {
		PushService service = Robolectric.buildService(PushService.class).create().get();
		PushService.showNotification(service, message("811", "11", "http://portal.example/x"));
		PushService.showNotification(service, message("803", "3", "http://www.acme.example/sale.html"));
		PushService.showNotification(service, message("810", "10", ""));

		// Type 11 opens the home with flag 1, type 3 opens its url with ACTION_VIEW, and type 10,
		// with an empty url, opens the update dialog.
		Intent home = shadowOf(shadowOf(notifications).getNotification(811).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("flag", 0));
		Intent url = shadowOf(shadowOf(notifications).getNotification(803).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals("http://www.acme.example/sale.html", url.getDataString());
		Intent update = shadowOf(shadowOf(notifications).getNotification(810).contentIntent).getSavedIntent();
		assertEquals(CancelUpdateDialogActivity.class.getName(), update.getComponent().getClassName());

		// The update dialog shows the message and Yes downloads the APK.
		CancelUpdateDialogActivity dialog = Robolectric.buildActivity(CancelUpdateDialogActivity.class, update).setup().get();
		assertEquals("Version 9 is out", ((TextView) dialog.findViewById(R.id.update_dialog_content_text)).getText().toString());
		dialog.findViewById(R.id.update_dialog_yes).performClick();
		assertTrue(dialog.isFinishing());
		// The download's progress appears as notification 2278464, the same id the settings update
		// test checks.
		assertNotNull("download progress", shadowOf(notifications).getNotification(2278464));
		TestSupport.settle();
		Intent installer = null;
		// Drains every started activity and keeps the last ACTION_VIEW one, because other
		// activities can be started before the installer.
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			if (Intent.ACTION_VIEW.equals(i.getAction())) {
				installer = i;
			}
		}
		assertNotNull("installer started", installer);
		// The APK is saved under MallApp/Apk with the file name from the download URL.
		assertTrue(installer.getData().getPath().endsWith("/MallApp/Apk/AcmeShop.apk"));
	}

	@Test
	public void crashIsLoggedAndTheHomeOffersToSendIt() throws Exception {
		// The previous default handler is kept so the test can put it back at the end.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Allows every permission but turns any System.exit into a SecurityException, so an exit
		// on the crash path cannot end the JVM that runs the tests.
		SecurityManager noExit = new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		// The unique marker lets the log and server checks find this crash and not one from an
		// earlier run.
		String marker = "tsettings-crash-" + System.nanoTime();
		try {
			Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("visable", "Y")).setup();
			// The security manager is installed only around the crashing thread and removed in
			// finally, so exits elsewhere are unaffected.
			System.setSecurityManager(noExit);
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException(marker);
			});
			crashing.start();
			// join returns only after the uncaught exception has passed through the handler on
			// that thread, so the log is written before it is read.
			crashing.join();
		} finally {
			System.setSecurityManager(null);
		}
		// The kill is recorded by ShadowProcess; the process does not really die.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		String log = LocalFileCache.readFileByDirAndName("crash-log.txt", AppConstants.logDirPath);
		assertNotNull(log);
		assertTrue(log, log.contains("IllegalStateException: " + marker));

		// The next start of the home finds the log and asks to send it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		ShopDialog prompt = null;
		// Scans every dialog shown so far and keeps a showing ShopDialog whose text is log_msg,
		// because other dialogs can open with the home.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ShopDialog && d.isShowing() && app.getString(R.string.log_msg)
					.equals(((TextView) d.findViewById(R.id.shop_dialog_content_text)).getText().toString())) {
				prompt = (ShopDialog) d;
			}
		}
		assertNotNull("crash log prompt", prompt);
		prompt.findViewById(R.id.shop_dialog_yes).performClick();
		TestSupport.settle();

		assertTrue(TestSupport.toasts().contains("Crash log received"));
		// After a successful send, the log file is emptied and reads back as an empty string, not
		// null.
		assertEquals("", LocalFileCache.readFileByDirAndName("crash-log.txt", AppConstants.logDirPath));
		assertTrue("server kept the log", TestSupport.stubState().contains(marker));
		Thread.setDefaultUncaughtExceptionHandler(before);
	}
}
