/*
 * Starts MainActivity, and in one test WXGetData, under Robolectric and checks the home screen's
 * jobs: launcher shortcut broadcasts, the cover, channel pages from the server, cache or bundled
 * assets, the screens that item clicks open, tab and swipe paging, settings, storage and crash-log
 * prompts, theme broadcasts, the version-check cadence, back-to-exit and teardown. Tests set
 * SettingsStore timestamps and LocalFileCache files before start, so the activity takes the path
 * under test. Results are read from started intents, recorded broadcasts, shown dialogs, toasts
 * and fields reached by reflection. setUp and tearDown reset the static state that one test leaves
 * behind: singletons, cached preferences, the theme index, pick mode and WXGetData's extras.
 */
package com.zalrito.ZAKERShopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrito.ZAKERShopping.Activities.MainActivity;
import com.zalrito.ZAKERShopping.Activities.SettingActivity;
import com.zalrito.ZAKERShopping.Activities.WXGetData;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.Activities.ZKListActivity;
import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.CirclePageIndicator;
import com.zalrito.ZAKERShopping.Views.Component.CoverView;
import com.zalrito.ZAKERShopping.Views.Component.TabContainerView;
import com.zalrito.ZAKERShopping.Views.Layers.home.AutoSwitchView;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeBrandFragment;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeCategoryFragment;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeImageTextView;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeLayoutView;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeListFragment;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeSpecialFragment;
import com.zalrito.ZAKERShopping.model.BaseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Home jobs, each from MainActivity's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

	/**
	 * The test application, whose recorded broadcasts and settings store the tests inspect.
	 */
	private Application app;
	/**
	 * Set by start, and directly by one test; it is kept for the tests that recreate or destroy
	 * the activity.
	 */
	private ActivityController<? extends Activity> controller;

	@Before
	public void setUp() throws Exception {
		// Runs before each test so every start begins from TestSupport's reset singletons rather
		// than those of an earlier test.
		TestSupport.resetAppSingletons();
		// The shortcut flag's preferences are kept statically, from the last test's application.
		org.robolectric.util.ReflectionHelpers.setStaticField(com.zalrito.ZAKERShopping.Utils.PreferenceHelper.class, "preferences", null);
		app = RuntimeEnvironment.getApplication();
		// The theme index is static; resetting it to 0 keeps one test's theme from colouring the
		// next.
		ThemeUtils.themeIndex = 0;
	}

	@After
	public void tearDown() {
		// Reset again after each test because aThemeChangeBroadcastRepaintsTheHome leaves the
		// index at 1.
		ThemeUtils.themeIndex = 0;
		// WXGetData turns on its pick-to-send mode for the process (a tile tap then sends to WeChat): turn it off
		AppConstants.weixinPickMode = false;
		// extras is static and set by weChatsEntryStartsTheSameHome; clearing it keeps later
		// starts from seeing that command.
		WXGetData.extras = null;
	}

	/** Marks the drop-down ad as shown a moment ago, so it stays away from tests of other jobs. */
	private void adShownToday() {
		SettingsStore.getInstance(app).putLong(R.string.show_ad_time_key, System.currentTimeMillis());
	}

	private MainActivity start() throws Exception {
		return start(Robolectric.buildActivity(MainActivity.class));
	}

	private <T extends Activity> T start(ActivityController<T> c) throws Exception {
		// setup takes the activity through creation to resumed and visible in one call.
		controller = c.setup();
		T activity = c.get();
		TestSupport.settle(activity.getWindow().getDecorView());
		// A second settle runs whatever the first one left queued before the activity is handed
		// back.
		TestSupport.settle(activity.getWindow().getDecorView());
		return activity;
	}

	/**
	 * Depth-first, pre-order walk: a matching group is added before its children, so the earliest
	 * entry in the list is the outermost match.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
		return out;
	}

	private static <T extends View> T first(Activity activity, Class<T> type) {
		List<T> all = find(activity.getWindow().getDecorView(), type, new ArrayList<T>());
		// Null when the window holds no view of the type.
		return all.isEmpty() ? null : all.get(0);
	}

	private static String text(View view) {
		StringBuilder out = new StringBuilder();
		TestSupport.collectText(view, out);
		return out.toString();
	}

	private static ViewPager pager(Activity activity) {
		// The first ViewPager found in the tree is taken as the home pager.
		return first(activity, ViewPager.class);
	}

	/** The shown dialog whose text holds the given words, or null. */
	private static Dialog dialogWith(String words) {
		// getShownDialogs lists every dialog that has been shown, so dismissed ones are filtered
		// out by isShowing.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(words)) {
				return dialog;
			}
		}
		return null;
	}

	private static void key(Activity activity, int code) {
		// A full press sends a down and then an up, whichever of the two the activity's key
		// handling acts on.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private int broadcasts(String action) {
		int n = 0;
		// Counts every broadcast with this action that the application recorded during the test,
		// across all activities started in it.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				n++;
			}
		}
		return n;
	}

	private static View pageView(Activity activity, int page) {
		// Takes the adapter's fragment for the page and the first child of its root view, which
		// tests cast to a ListView or scan for cells; the fragment must already have a view.
		return ((ViewGroup) ((android.support.v4.app.FragmentPagerAdapter) pager(activity).getAdapter()).getItem(page).getView()).getChildAt(0);
	}

	@Test
	public void firstLaunchInstallsTheLauncherShortcutOnce() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// A first start sends exactly one install broadcast and one uninstall broadcast.
		assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT"));
		assertEquals(1, broadcasts("com.android.launcher.action.INTENT_ACTION_UNINSTALL_SHORTCUT"));
		Intent install = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				install = intent;
			}
		}
		assertEquals("ZAKER Shopping", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		// A second start in the same process finds the flag the first one stored, so no further
		// install broadcast is sent.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT"));
	}

	@Test
	public void createShortcutRequestIsAnsweredWithNoHome() throws Exception {
		// Only create runs: a start with ACTION_CREATE_SHORTCUT answers with a result and finishes
		// inside onCreate.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent answer = shadowOf(activity).getResultIntent();
		assertEquals("ZAKER Shopping", answer.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(answer.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
		Intent launch = answer.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// This entry builds no home layout and sends no install broadcast.
		assertNull(first(activity, HomeLayoutView.class));
		assertEquals(0, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT"));
	}

	@Test
	public void coverFadesAwayAndTheHomeShowsTheServersPages() throws Exception {
		adShownToday();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = (MainActivity) controller.get();
		// The cover is present right after setup and gone once the root has settled.
		assertNotNull(first(activity, CoverView.class));
		View root = activity.getWindow().getDecorView();
		TestSupport.settle(root);
		assertNull(first(activity, CoverView.class));
		String shown = text(root);
		assertTrue(shown, shown.contains("Picks") && shown.contains("Categories") && shown.contains("Brands") && shown.contains("Specials"));
		// What is drawn is the home: the white top bar, neither the cover's grey nor a shade over it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// At xhdpi, 60 px down is 30 dp, inside the top bar; at mid-width that pixel must be
		// opaque white.
		assertEquals(Integer.toHexString(0xFFFFFFFF), Integer.toHexString(bitmap.getPixel(root.getWidth() / 2, 60)));
	}

	@Test
	public void channelsComeFromTheBundledAssetsWhenTheServerCannotBeReached() throws Exception {
		adShownToday();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the home falls back to the bundled channels, whose four pages
		// include Picks.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = start();
		assertEquals(4, pager(activity).getAdapter().getCount());
		assertTrue(text(first(activity, TabContainerView.class)).contains("Picks"));
	}

	/** A home in the cache: its list page holds a web item, an external link, a photo channel and a plain channel. */
	private static final String CACHED_HOME = "{\"stat\":1,\"msg\":\"\",\"data\":{\"info\":{\"pk\":\"home\",\"title\":\"Cached\",\"visable\":\"N\"},"
			+ "\"blocksData\":["
			+ "{\"pk\":\"w1\",\"title\":\"Web item\",\"web_url\":\"http://showcase.shop.example/item.php?id=p101\",\"data_type\":\"web\",\"need_user_info\":\"N\"},"
			+ "{\"pk\":\"s1\",\"title\":\"Outside link\",\"safari_url\":\"http://portal.example/phone/appstore.php\",\"data_type\":\"web\",\"need_user_info\":\"N\"},"
			+ "{\"pk\":\"g1\",\"title\":\"Photo channel\",\"api_url\":\"http://showcase.shop.example/phone/list.php?channel=c1&page=1\",\"data_type\":\"photo\"},"
			+ "{\"pk\":\"c1\",\"title\":\"Plain channel\",\"api_url\":\"http://showcase.shop.example/phone/list.php?channel=c1&page=1\",\"data_type\":\"list\"}],"
			+ "\"pageInfos\":[{\"page\":\"1\",\"title\":\"Cached picks\",\"tpl_style\":\"1\",\"is_new\":\"N\","
			+ "\"items\":[{\"block_pk\":\"w1\"},{\"block_pk\":\"s1\"},{\"block_pk\":\"g1\"},{\"block_pk\":\"c1\"}]}]}}";

	private static Intent clickRow(MainActivity activity, int row) {
		// Clicks the given row of the first page's list and returns the next intent the activity
		// started, or null if none was started.
		ListView list = (ListView) pageView(activity, 0);
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void cachedChannelsComeFirstAndEachKindOfItemOpensItsScreen() throws Exception {
		adShownToday();
		// A fetch time stamped just now keeps the home on the cached channels instead of
		// refreshing them from the server.
		SettingsStore.getInstance(app).putLong(R.string.get_allchannel_time_key, System.currentTimeMillis());
		// Written where the app reads its cached home, so the first start parses CACHED_HOME.
		LocalFileCache.saveStringToNamedFile(CACHED_HOME, AppConstants.dataStrDirPath, "allChannelInfo.txt");
		MainActivity activity = start();
		assertTrue(text(first(activity, TabContainerView.class)).contains("Cached picks"));

		// Rows follow the cached page's items in order: w1, s1, g1, c1.
		Intent web = clickRow(activity, 0);
		assertEquals(WebBrowseActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith("http://showcase.shop.example/item.php?id=p101"));
		assertEquals("Web item", web.getStringExtra("title"));

		Intent outside = clickRow(activity, 1);
		// An item with a safari_url opens an outside ACTION_VIEW intent rather than the in-app
		// browser.
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertTrue(outside.getDataString().startsWith("http://portal.example/phone/appstore.php"));

		Intent photo = clickRow(activity, 2);
		assertEquals(ZKListActivity.class.getName(), photo.getComponent().getClassName());
		// The photo data_type sets isShowStage, while the plain list channel below leaves it
		// false.
		assertTrue(photo.getBooleanExtra("isShowStage", false));
		assertEquals("g1", ((BaseItem) photo.getSerializableExtra("channelModel")).getPk());

		Intent plain = clickRow(activity, 3);
		assertEquals(ZKListActivity.class.getName(), plain.getComponent().getClassName());
		assertFalse(plain.getBooleanExtra("isShowStage", false));
		assertEquals("c1", ((BaseItem) plain.getSerializableExtra("channelModel")).getPk());
	}

	@Test
	public void theServersChannelRefreshReplacesAnOlderCachedHome() throws Exception {
		adShownToday();
		// 300000 ms is 5 minutes, the age at which the channel refresh runs, so the server's home
		// replaces the cached one after it is first shown.
		SettingsStore.getInstance(app).putLong(R.string.get_allchannel_time_key, System.currentTimeMillis() - 300000L);
		LocalFileCache.saveStringToNamedFile(CACHED_HOME, AppConstants.dataStrDirPath, "allChannelInfo.txt");
		MainActivity activity = start();
		// The refresh stamps the fetch time again, so the time is now within the last minute.
		assertTrue(SettingsStore.getInstance(app).getLong(R.string.get_allchannel_time_key) > System.currentTimeMillis() - 60000L);
		// the server's first page (Dresses, Shoes, Bags) now fills the list built from the cache
		ListView list = (ListView) pageView(activity, 0);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Row 1 of the server's page is Shoes, channel c2.
		assertEquals("c2", ((BaseItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra("channelModel")).getPk());
	}

	@Test
	public void eachPageIsBuiltByItsTemplateStyle() throws Exception {
		adShownToday();
		MainActivity activity = start();
		ViewPager pager = pager(activity);
		android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
		// Each page gets the fragment class that matches its template style, in the order the
		// server lists the pages.
		assertTrue(adapter.getItem(0) instanceof HomeListFragment);
		assertTrue(adapter.getItem(1) instanceof HomeCategoryFragment);
		assertTrue(adapter.getItem(2) instanceof HomeBrandFragment);
		assertTrue(adapter.getItem(3) instanceof HomeSpecialFragment);

		assertEquals(3, ((ListView) pageView(activity, 0)).getAdapter().getCount());
		// The category page has four cells, one of them the favourites entry; cell 1 opens the
		// Shoes channel c2.
		List<HomeImageTextView> cells = find(pageView(activity, 1), HomeImageTextView.class, new ArrayList<HomeImageTextView>());
		assertEquals(4, cells.size());
		assertTrue(text(pageView(activity, 1)).contains("My favourites"));
		cells.get(1).performClick();
		Intent shoes = shadowOf(activity).getNextStartedActivity();
		assertEquals("c2", ((BaseItem) shoes.getSerializableExtra("channelModel")).getPk());

		// Moving to the brand page and settling makes sure its view exists before it is searched.
		pager.setCurrentItem(2, false);
		TestSupport.settle(activity.getWindow().getDecorView());
		View brand = pageView(activity, 2);
		assertEquals(1, find(brand, AutoSwitchView.class, new ArrayList<AutoSwitchView>()).size());
		CirclePageIndicator indicator = find(brand, CirclePageIndicator.class, new ArrayList<CirclePageIndicator>()).get(0);
		// The indicator's private currentPage is read before and after a settle; a change shows
		// the AutoSwitchView advancing on its own.
		int before = (Integer) org.robolectric.util.ReflectionHelpers.getField(indicator, "currentPage");
		TestSupport.settle(activity.getWindow().getDecorView());
		int after = (Integer) org.robolectric.util.ReflectionHelpers.getField(indicator, "currentPage");
		assertTrue(before + " -> " + after, after != before);
		// A rebuilt pager adapter gives the kept brand page its data again: it shows it once.
		HomeBrandFragment brandPage = (HomeBrandFragment) adapter.getItem(2);
		// Hands the fragment its own channelControl and page index 2 again, as a rebuilt adapter
		// would.
		brandPage.setData(org.robolectric.util.ReflectionHelpers.getField(brandPage, "channelControl"), 2);
		TestSupport.settle(activity.getWindow().getDecorView());
		// After the repeated setData, brandView still holds one child and the page one
		// AutoSwitchView, not a second copy.
		assertEquals(1, ((ViewGroup) org.robolectric.util.ReflectionHelpers.getField(brandPage, "brandView")).getChildCount());
		assertEquals(1, find(pageView(activity, 2), AutoSwitchView.class, new ArrayList<AutoSwitchView>()).size());

		// The Specials page is a list of two rows.
		assertEquals(2, ((ListView) pageView(activity, 3)).getAdapter().getCount());
	}

	@Test
	public void aTabClickShowsItsPageAndASwipeMovesOnWhichSurvivesRecreation() throws Exception {
		adShownToday();
		MainActivity activity = start();
		ViewPager pager = pager(activity);
		for (com.zalrito.ZAKERShopping.Views.Component.TabItemView tab : find(first(activity, TabContainerView.class),
				com.zalrito.ZAKERShopping.Views.Component.TabItemView.class, new ArrayList<com.zalrito.ZAKERShopping.Views.Component.TabItemView>())) {
			// Tabs carry their page index as view id, so id 2 selects pager page 2.
			if (tab.getId() == 2) {
				tab.performClick();
			}
		}
		assertEquals(2, pager.getCurrentItem());

		long t = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2;
		// The swipe runs from x 600 to 100 over 110 ms in ten 50 px steps to the left, which must
		// move the pager forward from page 2 to 3.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 600 - i * 50, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y, 0));
		assertEquals(3, pager.getCurrentItem());

		// recreate destroys and rebuilds the activity, and the new pager must come back on page 3.
		controller.recreate();
		MainActivity again = (MainActivity) controller.get();
		TestSupport.settle(again.getWindow().getDecorView());
		assertEquals(3, pager(again).getCurrentItem());
	}

	@Test
	public void settingsButtonOpensSettingsWithTheServersVisableAfterTheRefresh() throws Exception {
		adShownToday();
		MainActivity activity = start();
		// A positive fetch time shows that the server refresh ran during start, so the visable
		// value passed on comes from the server.
		assertTrue(SettingsStore.getInstance(app).getLong(R.string.get_allchannel_time_key) > 0);
		activity.findViewById(R.id.home_layout_bottombar_setting).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Y", intent.getStringExtra("visable"));
	}

	@Test
	public void lowStorageAsksToClearTheCacheAndClearsIt() throws Exception {
		adShownToday();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage is made to report 1000 blocks, of which 10 are free and 10 available,
		// so the home sees it as almost full.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
		LocalFileCache.saveStringToNamedFile("cached picture", AppConstants.cacheMediaDirPath, "probe");
		MainActivity activity = start();
		// The probe file survives start, so the cache is cleared only after the user agrees.
		assertNotNull(LocalFileCache.readFileByDirAndName("probe", AppConstants.cacheMediaDirPath));
		Dialog prompt = dialogWith("Storage is almost full");
		assertNotNull(prompt);
		prompt.findViewById(R.id.shop_dialog_yes).performClick();
		// A progress dialog is shown while clearing runs and is gone once the work has settled.
		assertNotNull(dialogWith("Clearing cache"));
		TestSupport.settle();
		assertNull(dialogWith("Clearing cache"));
		assertTrue(TestSupport.toasts().contains("Cache cleared"));
		assertNull(LocalFileCache.readFileByDirAndName("probe", AppConstants.cacheMediaDirPath));
	}

	@Test
	public void aDeclinedCrashLogIsClearedAndNotSent() throws Exception {
		adShownToday();
		// A unique mark lets the test check that this log never reaches the stub state.
		String mark = "crash-" + System.nanoTime();
		LocalFileCache.saveStringToNamedFile(mark, AppConstants.logDirPath, "crash-log.txt");
		start();
		dialogWith("Send the error log").findViewById(R.id.shop_dialog_no).performClick();
		TestSupport.settle();
		// Declining empties the log rather than deleting it: the file reads back as an empty
		// string, where a deleted file reads back as null.
		assertEquals("", LocalFileCache.readFileByDirAndName("crash-log.txt", AppConstants.logDirPath));
		assertFalse(TestSupport.stubState().contains(mark));
	}

	@Test
	public void aThemeChangeBroadcastRepaintsTheHome() throws Exception {
		adShownToday();
		MainActivity activity = start();
		View bar = activity.findViewById(R.id.home_layout_bottombar);
		int before = ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor();
		activity.sendBroadcast(new Intent("com.zalrito.ZAKERShop.themeChangeAction").putExtra("theme", 1));
		// Idling the main looper delivers the broadcast carrying theme 1 to the home's receiver.
		ShadowLooper.idleMainLooper();
		assertEquals(1, ThemeUtils.themeIndex);
		// The index is stored as well as set statically, and the bottom bar switches to
		// ThemeUtils' tab bar colour for that index.
		assertEquals(1, SettingsStore.getInstance(app).getThemeIndex());
		int after = ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor();
		assertTrue(before != after);
		assertEquals(app.getResources().getColor(ThemeUtils.getTabbarBgColor()), after);
	}

	@Test
	public void theSubscriptionNoticeIsShownAndOpensItsPage() throws Exception {
		adShownToday();
		MainActivity activity = start();
		Dialog notice = dialogWith("Follow our showcase app for daily picks.");
		assertNotNull(notice);
		notice.findViewById(R.id.shop_dialog_yes).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		// Yes opens the notice's page with an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://portal.example/phone/appstore.php?target=_new", open.getDataString());
	}

	@Test
	public void theVersionIsCheckedAtMostOnceADay() throws Exception {
		adShownToday();
		SettingsStore store = SettingsStore.getInstance(app);
		long hourAgo = System.currentTimeMillis() - 3600000L;
		store.putLong(R.string.check_version_time_key, hourAgo);
		start();
		// A check made an hour ago is less than a day old, so this start leaves the stored time
		// untouched.
		assertEquals(hourAgo, store.getLong(R.string.check_version_time_key));

		// 86400000 ms is one day, so this start checks again and stores a newer time.
		long dayAgo = System.currentTimeMillis() - 86400000L;
		store.putLong(R.string.check_version_time_key, dayAgo);
		// the check follows the server's channel refresh, which runs when the last one is 5 minutes old
		store.putLong(R.string.get_allchannel_time_key, 0L);
		start();
		assertTrue(store.getLong(R.string.check_version_time_key) > dayAgo);
	}

	@Test
	public void backTwiceExitsAndTheTimerRearmsTheFirstPress() throws Exception {
		adShownToday();
		MainActivity activity = start();
		// The first back only shows the exit prompt.
		key(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(activity.isFinishing());
		assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());

		// After 2.3 s the next back counts as a first press again and brings the prompt back.
		Thread.sleep(2300);
		// Clearing the toast record makes sure the prompt checked next is a new one.
		ShadowToast.reset();
		key(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(activity.isFinishing());
		assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());

		// A back right after the prompt finishes the activity.
		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theHomeIsTornDownWithTheActivity() throws Exception {
		adShownToday();
		MainActivity activity = start();
		HomeLayoutView home = first(activity, HomeLayoutView.class);
		// Pausing, stopping and destroying the activity must leave the home layout with no
		// children.
		controller.pause().stop().destroy();
		assertEquals(0, home.getChildCount());
	}

	@Test
	public void weChatsEntryStartsTheSameHome() throws Exception {
		adShownToday();
		Bundle extras = new Bundle();
		extras.putString("_wxapi_command_type", "4");
		// WXGetData keeps the intent's extras in a static field, builds the same four-page home
		// and shows the tap-to-send prompt.
		WXGetData activity = start(Robolectric.buildActivity(WXGetData.class, new Intent().putExtras(extras)));
		assertEquals("4", WXGetData.extras.getString("_wxapi_command_type"));
		assertEquals(4, pager(activity).getAdapter().getCount());
		assertTrue(text(first(activity, TabContainerView.class)).contains("Specials"));
		assertTrue(TestSupport.toasts().contains("Tap a picture to send it"));
	}

}
