/*
 * Drives the channel screen ZKListActivity through several paths: opening it from a home tile,
 * paging past the last loaded page, the toolbar's refresh and home buttons, tiles that open a
 * browser or a web screen, the category drop-down and a theme broadcast. Channels are opened
 * either through the home or by fetching the block list and building the intent from the entry
 * whose pk matches. Static package-visible helpers walk the view tree depth-first to find views by
 * class, by visible click listener or by text. Another helper taps a view by dispatching a down/up
 * pair at its centre.
 */
package com.zalrito.ZAKERShopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalrito.ZAKERShopping.Activities.MainActivity;
import com.zalrito.ZAKERShopping.Activities.ZKListActivity;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;
import com.zalrito.ZAKERShopping.Views.Layers.list.ItemImageView;
import com.zalrito.ZAKERShopping.Views.Layers.list.ListSlidingView;
import com.zalrito.ZAKERShopping.Views.Layers.list.ToolbarLayer;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The channel screen (ZKListActivity) and its list layer, opened from the home as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelScreenTest {

	@Test
	public void homeItemOpensChannelListWithTitleTilesAndToolbar() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View home = main.getWindow().getDecorView();
		TestSupport.settle(home);
		// Clicks the outermost visible clickable view whose text contains "Dresses"; if none
		// shows, the null result fails with a NullPointerException.
		clickableWithText(home, "Dresses").performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ZKListActivity.class.getName(), intent.getComponent().getClassName());
		// The channel travels as a serialized BaseItem under channelModel, and a home tap sends
		// isShowStage false.
		assertEquals("c1", ((BaseItem) intent.getSerializableExtra("channelModel")).getPk());
		assertFalse(intent.getBooleanExtra("isShowStage", false));

		ZKListActivity list = Robolectric.buildActivity(ZKListActivity.class, intent).setup().get();
		View root = list.getWindow().getDecorView();
		TestSupport.settle(root);
		ListSlidingView layer = first(root, ListSlidingView.class);
		// After the first load the layer holds two pages; page() finds page 0 by its Integer tag
		// rather than by child position.
		assertEquals(2, layer.getPageCount());
		View page = page(layer, 0);
		assertTrue(hasText(page, "Dresses"));
		assertEquals(2, all(page, ItemImageView.class).size());
		for (ItemImageView tile : all(page, ItemImageView.class))
			assertTrue(first(tile, ZAKERImage.class).isLoaded());
		// hasText matches substrings, so this passes if any toolbar text contains the digit 1.
		assertTrue(hasText(first(root, ToolbarLayer.class), "1"));
	}

	/** A product without pictures ("media": []) binds to its list tile as the list binds it, loading no picture. */
	@Test
	public void tileOfProductWithoutPicturesBinds() throws Exception {
		Article article = new Article();
		article.parseJson(new JSONObject("{\"pk\":\"p999\",\"title\":\"No picture\",\"type\":\"product\",\"media\":[]}"));
		// Built on the application context outside any list, so only bindItem acts on the tile.
		ItemImageView tile = new ItemImageView(RuntimeEnvironment.getApplication());
		tile.bindItem(article);
		assertFalse(first(tile, ZAKERImage.class).isLoaded());
	}

	/**
	 * Reads the block list over HTTP as UTF-8 and returns an intent for the first data.list entry
	 * whose pk equals the argument. The intent carries that entry parsed into a BaseItem as
	 * channelModel; no match throws an AssertionError naming the pk.
	 */
	static Intent channelIntent(String pk) throws Exception {
		JSONArray list;
		try (InputStream in = new URL("http://showcase.shop.example/phone/blocks.php").openStream()) {
			list = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getJSONArray("list");
		}
		for (int i = 0; i < list.length(); i++) {
			if (pk.equals(list.getJSONObject(i).getString("pk"))) {
				BaseItem item = new BaseItem();
				item.parseJson(list.getJSONObject(i));
				Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ZKListActivity.class);
				intent.putExtra("channelModel", item);
				return intent;
			}
		}
		throw new AssertionError("no channel " + pk);
	}

	/**
	 * Sets up the activity for that channel and settles its decor view, so the first page is
	 * loaded before the controller is returned; the caller drives any later lifecycle steps.
	 */
	static ActivityController<ZKListActivity> open(String pk) throws Exception {
		ActivityController<ZKListActivity> c = Robolectric.buildActivity(ZKListActivity.class, channelIntent(pk)).setup();
		TestSupport.settle(c.get().getWindow().getDecorView());
		return c;
	}

	@Test
	public void refreshShowsToastAndHomeLeaves() throws Exception {
		ZKListActivity list = open("c2").get();
		View root = list.getWindow().getDecorView();
		ToolbarLayer bar = first(root, ToolbarLayer.class);
		List<View> buttons = clickables(bar);
		// clickables() lists the toolbar's visible click targets in depth-first order: index 1 is
		// refresh and index 0 is home, so reordering the toolbar's views changes which button each
		// index hits.
		buttons.get(1).performClick();
		assertEquals(list.getString(R.string.refresh_content), TestSupport.lastToast());
		// Lets the refresh's reload finish before home is pressed.
		TestSupport.settle(root);
		buttons.get(0).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void lastPageLoadsMoreAndPageIsRememberedPerChannel() throws Exception {
		ActivityController<ZKListActivity> c = open("c1");
		View root = c.get().getWindow().getDecorView();
		ListSlidingView layer = first(root, ListSlidingView.class);
		assertEquals(2, layer.getPageCount());
		// Moving to pager index 1, the last of the two pages, must load one more page, giving 3
		// after the settle.
		layer.pager.setCurrentItem(1);
		TestSupport.settle(root);
		assertEquals(3, layer.getPageCount());
		// The thumb label is one-based: pager index 1 shows "2".
		assertEquals("the slider's thumb shows the new page", "2", currentPageLabel(root).getText().toString());
		c.pause().stop().destroy();

		ActivityController<ZKListActivity> again = open("c1");
		// The reopened c1 screen must report current page 2, carried over from the destroyed
		// screen.
		assertEquals(2, first(again.get().getWindow().getDecorView(), ListSlidingView.class).getCurrentPage());
	}

	@Test
	public void safariTileOpensBrowserAndWebTileOpensWebScreen() throws Exception {
		ZKListActivity list = open("c5").get();
		View root = list.getWindow().getDecorView();
		List<ItemImageView> tiles = all(page(first(root, ListSlidingView.class), 0), ItemImageView.class);
		// tap() sends real touch events at the tile's centre instead of calling performClick, so
		// the tile's own touch handling decides what opens.
		tap(root, tiles.get(0));
		Intent browser = shadowOf(list).getNextStartedActivity();
		// In channel c5 the first tile opens an ACTION_VIEW intent outside the app, and the second
		// opens WebBrowseActivity with title and url extras.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString(), browser.getDataString().startsWith("http://item.shop.example/item.php?id=501"));
		tap(root, tiles.get(1));
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(com.zalrito.ZAKERShopping.Activities.WebBrowseActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("Size guide", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").startsWith("http://item.shop.example/item.php?id=502"));
		// Neither tap may add the in-app detail layer.
		assertNull(first(root, com.zalrito.ZAKERShopping.Views.Layers.Detail.DetailLayer.class));
	}

	@Test
	public void categoryPanelSwitchesChannel() throws Exception {
		ZKListActivity list = open("c1").get();
		View root = list.getWindow().getDecorView();
		com.zalrito.ZAKERShopping.Views.Component.DropDownPanel panel = first(root, com.zalrito.ZAKERShopping.Views.Component.DropDownPanel.class);
		tap(root, panel.getChildAt(panel.getChildCount() - 1)); // the strap
		TestSupport.settle(root);
		// Tapping the strap, the panel's last child, must leave the category panel shown after
		// settling.
		assertTrue(first(root, com.zalrito.ZAKERShopping.Views.Layers.CategoryView.class).isPanelShown());
		View shoes = null;
		for (android.widget.TextView t : all(panel, android.widget.TextView.class))
			if ("Shoes".contentEquals(t.getText())) shoes = t;
		while (!shoes.hasOnClickListeners()) shoes = (View) shoes.getParent();
		shoes.performClick();
		TestSupport.settle(root);
		ListSlidingView layer = first(root, ListSlidingView.class);
		assertTrue(hasText(page(layer, 0), "Shoes"));
		// The LayerManager's controller, cast to ChannelDataLoader, must now hold channel c2.
		assertEquals("c2", ((com.zalrito.ZAKERShopping.adapter.ChannelDataLoader) com.zalrito.ZAKERShopping.Views.Layers.LayerManager.getInstance().getController()).getChannelInfo().getPk());
	}

	@Test
	public void themeChangeRepaintsTheToolbar() throws Exception {
		ZKListActivity list = open("c1").get();
		View root = list.getWindow().getDecorView();
		View label = currentPageLabel(root);
		android.graphics.drawable.Drawable before = label.getBackground();
		// A theme broadcast with theme 1 must set ThemeUtils.themeIndex and give the page label a
		// new background; assertNotSame compares identity, so reusing the same Drawable object
		// fails.
		list.sendBroadcast(new Intent("com.zalrito.ZAKERShop.themeChangeAction").putExtra("theme", 1));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		try {
			assertEquals(1, com.zalrito.ZAKERShopping.Utils.ThemeUtils.themeIndex);
			assertNotSame(before, label.getBackground());
		} finally {
			// Resetting the static index in finally keeps later tests on theme 0 even when an
			// assertion fails.
			com.zalrito.ZAKERShopping.Utils.ThemeUtils.themeIndex = 0;
		}
	}

	// ---- helpers ----

	/** The label on the toolbar slider's thumb. */
	static android.widget.TextView currentPageLabel(View root) {
		// Keeps the last visible PageNumberView in depth-first order, or null when none is
		// visible; the class is matched by simple name.
		android.widget.TextView label = null;
		for (android.widget.TextView t : all(first(root, ToolbarLayer.class), android.widget.TextView.class))
			if (t.getVisibility() == View.VISIBLE && t.getClass().getSimpleName().equals("PageNumberView")) label = t;
		return label;
	}

	/** The list page at the pager index (pages are tagged with it). */
	static View page(ListSlidingView layer, int index) {
		// Searches only inside layer.pager, and returns null when no page carries an Integer tag
		// equal to the index.
		for (com.zalrito.ZAKERShopping.Views.Layers.list.ListPageView p : all(layer.pager, com.zalrito.ZAKERShopping.Views.Layers.list.ListPageView.class))
			if (Integer.valueOf(index).equals(p.getTag())) return p;
		return null;
	}

	static void tap(View root, View target) {
		int[] at = new int[2];
		target.getLocationInWindow(at);
		// The centre in window coordinates; sending the events to the root lets the hierarchy
		// route them as it would a finger.
		float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at one point 50 ms apart make a tap.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static <T extends View> T first(View v, Class<T> type) {
		List<T> found = all(v, type);
		// Returns the first match in pre-order, where a view comes before its children, or null
		// when nothing matches.
		return found.isEmpty() ? null : found.get(0);
	}

	static <T extends View> List<T> all(View v, Class<T> type) {
		List<T> out = new ArrayList<>();
		collect(v, type, out);
		return out;
	}

	private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
		// Each view is checked before its children, and a matching ViewGroup is still searched
		// inside.
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
	}

	static List<View> clickables(View v) {
		List<View> out = new ArrayList<>();
		// Only each view's own visibility is tested, so a VISIBLE child inside a hidden parent is
		// still listed.
		for (View c : all(v, View.class)) if (c.hasOnClickListeners() && c.getVisibility() == View.VISIBLE) out.add(c);
		return out;
	}

	/** The clickable view that holds the given text. */
	static View clickableWithText(View v, String text) {
		// Clickables come in pre-order, so this returns the outermost clickable whose subtree
		// holds the text.
		for (View c : clickables(v)) if (hasText(c, text)) return c;
		return null;
	}

	static boolean hasText(View v, String text) {
		StringBuilder b = new StringBuilder();
		TestSupport.collectText(v, b);
		// A substring match over all the text collected under the view.
		return b.toString().contains(text);
	}
}
