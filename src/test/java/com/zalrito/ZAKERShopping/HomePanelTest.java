/*
 * Drives MainActivity under Robolectric to check the home's category drop-down panel and its
 * drop-down ad, using key presses, clicks and hand-built touch events. Each test resets the app
 * singletons and clears the preferences field, builds the activity, then advances the main looper
 * and reads the view tree, the started intents and the latest popup window. The panel tests first
 * store the current time under the ad-time key. The ad tests skip that step and poll the looper
 * until the ad's popup is showing.
 */
package com.zalrito.ZAKERShopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrito.ZAKERShopping.Activities.MainActivity;
import com.zalrito.ZAKERShopping.Activities.ZKListActivity;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Views.Component.CategoryChildItemView;
import com.zalrito.ZAKERShopping.Views.Layers.CategoryView;
import com.zalrito.ZAKERShopping.model.BaseItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home's category drop-down panel and its drop-down ad, from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePanelTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppSingletons();
		// PreferenceHelper's static preferences field is set to null by reflection, so a value
		// held from an earlier test in the same JVM is not reused.
		org.robolectric.util.ReflectionHelpers.setStaticField(com.zalrito.ZAKERShopping.Utils.PreferenceHelper.class, "preferences", null);
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Walks the tree depth first and adds a match before its children, so index 0 of the result is
	 * the outermost, earliest match; out is both the accumulator and the return value.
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

	private static void key(MainActivity activity, int code) {
		// A down and then an up for the same key code make one complete press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private MainActivity startWithoutAd() throws Exception {
		// The ad-time key is written before the activity is built, so the value is already stored
		// when setup runs.
		SettingsStore.getInstance(app).putLong(R.string.show_ad_time_key, System.currentTimeMillis());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle(activity.getWindow().getDecorView());
		TestSupport.settle(activity.getWindow().getDecorView());
		return activity;
	}

	private static CategoryView panel(MainActivity activity) {
		// Takes the first CategoryView found; if the tree has none, get(0) throws
		// IndexOutOfBoundsException and the test fails there.
		return find(activity.getWindow().getDecorView(), CategoryView.class, new ArrayList<CategoryView>()).get(0);
	}

	@Test
	public void menuOpensTheCategoryPanelAndASubChannelOpensItsList() throws Exception {
		MainActivity activity = startWithoutAd();
		CategoryView panel = panel(activity);
		assertFalse(panel.isPanelShown());
		key(activity, KeyEvent.KEYCODE_MENU);
		TestSupport.settle(activity.getWindow().getDecorView());
		assertTrue(panel.isPanelShown());
		StringBuilder shown = new StringBuilder();
		TestSupport.collectText(panel, shown);
		assertTrue(shown.toString(), shown.toString().contains("Clothing") && shown.toString().contains("Accessories"));

		List<CategoryChildItemView> cells = find(panel, CategoryChildItemView.class, new ArrayList<CategoryChildItemView>());
		// Exactly three sub-channel cells are expected; clicking the one at index 1 must start the
		// list screen with the channel whose pk is "c2".
		assertEquals(3, cells.size());
		cells.get(1).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZKListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("c2", ((BaseItem) open.getSerializableExtra("channelModel")).getPk());
		TestSupport.settle(activity.getWindow().getDecorView());
		assertFalse(panel.isPanelShown());
	}

	@Test
	public void backClosesTheOpenPanelAndMenuTogglesIt() throws Exception {
		MainActivity activity = startWithoutAd();
		CategoryView panel = panel(activity);
		key(activity, KeyEvent.KEYCODE_MENU);
		TestSupport.settle(activity.getWindow().getDecorView());
		assertTrue(panel.isPanelShown());
		ShadowToast.reset();
		key(activity, KeyEvent.KEYCODE_BACK);
		TestSupport.settle(activity.getWindow().getDecorView());
		assertFalse(panel.isPanelShown());
		// Back is used up by the open panel: the activity keeps running and no toast appears.
		assertFalse(activity.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());

		key(activity, KeyEvent.KEYCODE_MENU);
		TestSupport.settle(activity.getWindow().getDecorView());
		assertTrue(panel.isPanelShown());
		key(activity, KeyEvent.KEYCODE_MENU);
		TestSupport.settle(activity.getWindow().getDecorView());
		assertFalse(panel.isPanelShown());
	}

	/** Starts the home and runs its clock until the drop-down ad shows, then until its drop has ended. */
	private PopupWindow startUntilTheAdShows(MainActivity[] started) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// started[0] is filled before polling, so the caller still gets the activity when the ad
		// never shows and null comes back.
		started[0] = activity;
		View root = activity.getWindow().getDecorView();
		// At most 150 polls, each advancing the main looper by 100 ms, give 15 seconds of
		// simulated clock, with a 30 ms real sleep between polls.
		for (int i = 0; i < 150; i++) {
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			if (popup != null && popup.isShowing()) {
				// Once the popup shows, 12 more steps of 100 ms (1.2 seconds) run, and each draws
				// the decor view onto a 1x1 bitmap so that work tied to drawing also advances.
				for (int j = 0; j < 12; j++) {
					ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
					root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
				}
				return popup;
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(30);
		}
		return null;
	}

	private static View adImage(PopupWindow popup) {
		// The ad image is the first child of the popup's content view, which must be a ViewGroup.
		return ((ViewGroup) popup.getContentView()).getChildAt(0);
	}

	private static void touch(View view, int action, float x, float y, long down, long at) {
		// Builds a single-pointer event with meta state 0; down is the gesture's start time and at
		// is this event's own time.
		view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
	}

	@Test
	public void theDropDownAdShowsOnceAndATapOpensItsProduct() throws Exception {
		MainActivity[] started = new MainActivity[1];
		PopupWindow popup = startUntilTheAdShows(started);
		assertNotNull(popup);
		View image = adImage(popup);
		long t = SystemClock.uptimeMillis();
		touch(image, MotionEvent.ACTION_DOWN, 300, 400, t, t);
		// A down and an up at the same point, 50 ms apart, form a tap; 700 ms of looper time then
		// let the popup close before the started intent is read.
		touch(image, MotionEvent.ACTION_UP, 300, 400, t, t + 50);
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		assertFalse(popup.isShowing());
		Intent open = shadowOf(started[0]).getNextStartedActivity();
		assertEquals(ZKListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("p102", ((BaseItem) open.getSerializableExtra("channelModel")).getPk());

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 3; i++) {
			TestSupport.settle(again.getWindow().getDecorView());
		}
		// After a second start the latest popup is still the same object, so no new ad popup was
		// shown.
		assertTrue(shadowOf(app).getLatestPopupWindow() == popup);
	}

	@Test
	public void aSteepDragDismissesTheAdWithoutOpeningIt() throws Exception {
		MainActivity[] started = new MainActivity[1];
		PopupWindow popup = startUntilTheAdShows(started);
		assertNotNull(popup);
		View image = adImage(popup);
		long t = SystemClock.uptimeMillis();
		touch(image, MotionEvent.ACTION_DOWN, 300, 200, t, t);
		// Five moves each add 1 px across and 80 px down, going from (300, 200) to (305, 600): a
		// 400 px drop against 5 px sideways.
		for (int i = 1; i <= 5; i++) {
			touch(image, MotionEvent.ACTION_MOVE, 300 + i, 200 + i * 80, t, t + i * 16);
		}
		touch(image, MotionEvent.ACTION_UP, 305, 600, t, t + 100);
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		assertFalse(popup.isShowing());
		// The drag closes the ad but starts no activity.
		assertNull(shadowOf(started[0]).getNextStartedActivity());
	}
}
