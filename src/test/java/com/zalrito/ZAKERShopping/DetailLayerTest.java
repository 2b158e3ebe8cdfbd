/*
 * Drives the product detail layer end to end under Robolectric, using ChannelScreenTest's static
 * view helpers to open a channel's list screen, tap a tile on its first page and read the
 * ProductDetailView that the detail pager then shows. openDetail sets the list and root fields
 * that every test reads afterwards, so it must run before either is used. The tests check what the
 * page renders and what its buttons start: intents, a dialog, a popup, toasts and records in
 * TestSupport's stub state string. Settle calls between steps let posted work and slide animations
 * run before the next check.
 */
package com.zalrito.ZAKERShopping;

import static com.zalrito.ZAKERShopping.ChannelScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.Activities.DetailActivity;
import com.zalrito.ZAKERShopping.Activities.ZKListActivity;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.DetailFullToolbar;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.DetailLayer;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.GradientImageView;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.ProductDetailView;
import com.zalrito.ZAKERShopping.Views.Layers.list.ItemImageView;
import com.zalrito.ZAKERShopping.Views.Layers.list.ListSlidingView;
import com.zalrito.ZAKERShopping.Views.Layers.picture.PictureLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The product detail layer, opened from a tile of the channel list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailLayerTest {

	/**
	 * Set by openDetail; the list activity whose started intents and back presses the tests
	 * inspect.
	 */
	ZKListActivity list;
	/**
	 * The list activity's decor view, used as the root for view searches, taps, touch events and
	 * settling.
	 */
	View root;

	@Before
	public void reset() throws Exception {
		// Runs before each test so each opening starts from TestSupport's reset singletons, not
		// from those an earlier test left behind.
		TestSupport.resetAppSingletons();
	}

	/** Opens the channel and taps the tile at the index on its first page. */
	ProductDetailView openDetail(String channel, int tile) throws Exception {
		// open gives back a holder whose get returns the running ZKListActivity for the channel.
		list = open(channel).get();
		root = list.getWindow().getDecorView();
		ListSlidingView layer = first(root, ListSlidingView.class);
		// Taps the tile-th ItemImageView on page 0 of the list layer, counting from 0 in the order
		// the view-tree search finds them.
		tap(root, all(page(layer, 0), ItemImageView.class).get(tile));
		// Settling lets the tap's layer opening run before the DetailLayer is looked up.
		TestSupport.settle(root);
		DetailLayer detail = first(root, DetailLayer.class);
		assertNotNull(detail);
		return shown(detail);
	}

	static ProductDetailView shown(DetailLayer detail) {
		// The lookup works only if each page view is tagged with its position, so the current
		// item's index finds the page on screen.
		return (ProductDetailView) detail.pager.findViewWithTag(detail.pager.getCurrentItem());
	}

	@Test
	public void tileShowsPriceStruckOriginalAndContent() throws Exception {
		ProductDetailView view = openDetail("c1", 0);
		assertTrue(hasText(view, "￥49.00"));
		assertTrue(hasText(view, "Linen summer dress, in stock and ready to ship."));
		TextView original = null;
		// Keeps the last TextView whose text is exactly 89.00, the original price, which carries
		// no currency sign.
		for (TextView t : all(view, TextView.class)) if (t.getText().toString().equals("89.00")) original = t;
		assertNotNull(original);
		// The span range 0 to 5 covers all five characters of 89.00, and exactly one strikethrough
		// span must lie over it.
		assertEquals(1, ((Spanned) original.getText()).getSpans(0, 5, android.text.style.StrikethroughSpan.class).length);
	}

	@Test
	public void buyOpensShopPageAndSendsBuyStat() throws Exception {
		ProductDetailView view = openDetail("c1", 1);
		ImageView buy = null;
		// The last clickable outside the DetailFullToolbar is taken as the buy button; the cast
		// assumes it is an ImageView.
		for (View v : clickables(view)) if (!(v.getParent() instanceof DetailFullToolbar)) buy = (ImageView) v;
		buy.performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		// Tile 1 of channel c1 is product p102, whose item id appears both as an extra and in the
		// shop URL.
		assertEquals("100102", intent.getStringExtra("taobaoid"));
		assertEquals("http://item.shop.example/item.php?id=100102", intent.getStringExtra("url"));
		// Settling lets the buy record be sent before the stub state is searched for its JSON.
		TestSupport.settle();
		assertTrue(TestSupport.stubState().contains("{\"pk\":\"p102\",\"app_id\":\"c1\",\"kind\":\"taobao_buy\"}"));
	}

	static int count(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences: count("a,b,", ",") gives a, b and an empty piece, so 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void favouriteAddThenRemove() throws Exception {
		ProductDetailView view = openDetail("c3", 1);
		List<View> bar = clickables(first(view, DetailFullToolbar.class));
		// The favourite button is taken as the toolbar's last clickable.
		View favour = bar.get(bar.size() - 1);
		favour.performClick();
		TestSupport.settle(root);
		// The regex requires p302 inside the favourites array, before its closing bracket; (?s)
		// lets .* run across line breaks.
		assertTrue(TestSupport.stubState().matches("(?s).*\"favourites\":\\[[^\\]]*\"p302\".*"));
		assertEquals(list.getString(R.string.mark_favor_success), TestSupport.lastToast());
		favour.performClick();
		TestSupport.settle(root);
		assertFalse(TestSupport.stubState().matches("(?s).*\"favourites\":\\[[^\\]]*\"p302\".*"));
		assertEquals(list.getString(R.string.del_favor_success), TestSupport.lastToast());
	}

	@Test
	public void commentButtonOpensCommentDialog() throws Exception {
		ProductDetailView view = openDetail("c1", 0);
		view.findViewById(12).performClick(); // the toolbar's comment button
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.zalrito.ZAKERShopping.Views.Component.CommentDialog);
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void repostOpensSharePopupAndAPickOpensTheShareEditor() throws Exception {
		ProductDetailView view = openDetail("c2", 1);
		view.findViewById(13).performClick(); // the toolbar's repost button
		android.widget.PopupWindow popup = shadowOf(list.getApplication()).getLatestPopupWindow();
		assertTrue(popup instanceof com.zalrito.ZAKERShopping.Views.Component.SharePopupWindow);
		android.widget.GridView grid = (android.widget.GridView) popup.getContentView().findViewById(R.id.share_gridview);
		grid.performItemClick(null, 1, 1); // the second tab: Tencent Weibo
		Intent editor = shadowOf(list).getNextStartedActivity();
		assertEquals(com.zalrito.ZAKERShopping.Activities.EditShareContentActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("100003", editor.getStringExtra("shareModelPk"));
	}

	@Test
	public void mediaCounterShowsThePictureCount() throws Exception {
		ProductDetailView view = openDetail("c3", 0);
		assertTrue(hasText(view, "Canvas tote"));
		// The counter shows position over total, each padded to two digits.
		assertEquals("01/02", first(view, com.zalrito.ZAKERShopping.Views.Component.DateTextView.class).getText().toString());
	}

	@Test
	public void pullDownClosesTheDetailLayer() throws Exception {
		openDetail("c2", 0);
		DetailLayer detail = first(root, DetailLayer.class);
		// The drag starts a quarter of the way down the layer at its horizontal middle.
		float x = detail.getWidth() / 2f, y = detail.getHeight() / 4f;
		long t = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, y + detail.getHeight() / 16f, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, x, y + detail.getHeight() / 6f, 0));
		// The finger lifts a sixth of the layer's height below where it went down, which the test
		// expects to be a pull long enough to close the layer.
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y + detail.getHeight() / 6f, 0));
		TestSupport.settle(root);
		assertNull(first(root, DetailLayer.class));
		assertNotNull(first(root, ListSlidingView.class));
	}

	@Test
	public void coverTapOpensPictureViewerAndBackPopsLayersWithViewingTimeReported() throws Exception {
		ProductDetailView view = openDetail("c1", 0);
		tap(root, first(view, GradientImageView.class));
		TestSupport.settle(root);
		assertNotNull(first(root, PictureLayer.class));
		// The cover's full-screen fit, the start of the zoom back, holds the picture centred.
		com.zalrito.ZAKERShopping.Views.Layers.Detail.ZoomImageView zoom = org.robolectric.util.ReflectionHelpers.getField(first(root, DetailLayer.class), "animator");
		// resetMatrix recomputes the fit so that the draw matrix is checked against the bitmap the
		// zoom view holds.
		zoom.resetMatrix();
		TestSupport.assertFitCentred(zoom, zoom.getDrawMatrix(), org.robolectric.util.ReflectionHelpers.getField(zoom, "bitmap"));
		// The first back closes only the picture viewer and leaves the detail layer open.
		list.onBackPressed();
		TestSupport.settle(root);
		assertNull(first(root, PictureLayer.class));
		assertNotNull(first(root, DetailLayer.class));
		// The stub state is captured before the detail layer closes, so the viewing report sent on
		// close shows up as a new occurrence.
		String before = TestSupport.stubState();
		list.onBackPressed();
		// the detail layer slides away, and goes once the slide has run
		assertNotNull(first(root, DetailLayer.class));
		TestSupport.settle(root);
		assertNull(first(root, DetailLayer.class));
		assertFalse(list.isFinishing());
		TestSupport.settle();
		String viewed = "{\"pk\":\"p101\",\"app_id\":\"c1\"";
		// The record for p101 in c1 must occur more often after the close than before it.
		assertTrue(count(TestSupport.stubState(), viewed) > count(before, viewed));
		// With no layer left, another back finishes the list activity.
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}
}
