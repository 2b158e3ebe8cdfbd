/*
 * Opens ZKListActivity under Robolectric to check the picture viewer reached from a product
 * detail's cover, and the stage gallery with its stage pictures. openPicture taps through channel
 * c3's first tile and the detail cover and stores the activity and decor view in the list and root
 * fields, which swipe and the tests then use. The stage tests set both fields themselves from a c4
 * intent. Gestures are built by event as multi-pointer MotionEvents and sent to the decor view.
 * Results are read from the zoom image's matrix, the page counts, the started intents, the latest
 * toast and popup, and a test media provider.
 */
package com.zalrito.ZAKERShopping;

import static com.zalrito.ZAKERShopping.ChannelScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalrito.ZAKERShopping.Activities.ZKListActivity;
import com.zalrito.ZAKERShopping.Views.Component.SharePopupWindow;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.DetailLayer;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.GradientImageView;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.ProductDetailView;
import com.zalrito.ZAKERShopping.Views.Layers.gallery.GalleryItemView;
import com.zalrito.ZAKERShopping.Views.Layers.gallery.TransitionLayer;
import com.zalrito.ZAKERShopping.Views.Layers.list.ItemImageView;
import com.zalrito.ZAKERShopping.Views.Layers.list.ListSlidingView;
import com.zalrito.ZAKERShopping.Views.Layers.picture.PictureButtonsLayer;
import com.zalrito.ZAKERShopping.Views.Layers.picture.PictureLayer;
import com.zalrito.ZAKERShopping.Views.Layers.picture.RepostButtonsLayer;
import com.zalrito.ZAKERShopping.Views.Layers.picture.ZoomImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The picture viewer (from the detail cover) and the gallery (stage) layer with its stage pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PictureLayerTest {

	/**
	 * Read for string resources and started intents after a test has set it.
	 */
	ZKListActivity list;
	/**
	 * swipe dispatches to root, so root must be set by openPicture or by the test before swipe
	 * runs.
	 */
	View root;

	@Before
	public void reset() throws Exception {
		TestSupport.resetAppSingletons();
	}

	/** Channel c3, first tile (two pictures), then a tap on the loaded cover: the picture viewer. */
	PictureLayer openPicture() throws Exception {
		list = open("c3").get();
		root = list.getWindow().getDecorView();
		// The first ItemImageView on page 0 of the first ListSlidingView is the first tile;
		// tapping it opens the detail layer.
		tap(root, all(page(first(root, ListSlidingView.class), 0), ItemImageView.class).get(0));
		TestSupport.settle(root);
		DetailLayer detail = first(root, DetailLayer.class);
		ProductDetailView view = DetailLayerTest.shown(detail);
		// The GradientImageView in the shown detail is the cover; tapping it adds the
		// PictureLayer, and the assertion below fails if none appears.
		tap(root, first(view, GradientImageView.class));
		TestSupport.settle(root);
		PictureLayer picture = first(root, PictureLayer.class);
		assertNotNull(picture);
		return picture;
	}

	static ZoomImageView shownImage(PictureLayer layer) {
		// Pages off to the side have a nonzero window x, so the shown picture is the visible
		// ZoomImageView whose left edge sits at window x 0; if there is none, the test fails with
		// an AssertionError.
		for (ZoomImageView v : all(layer, ZoomImageView.class)) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			if (at[0] == 0 && v.isShown()) return v;
		}
		throw new AssertionError("no picture shown");
	}

	static float scale(ZoomImageView v) {
		float[] m = new float[9];
		// Index 0 of the nine matrix values is the x scale, so with no rotation it gives the
		// picture's zoom; the tests compare it with the value read at fit.
		v.getImageMatrix().getValues(m);
		return m[0];
	}

	/** Touch events with one or two pointers, in window coordinates. */
	static MotionEvent event(long down, long at, int action, float... xy) {
		// xy holds x, y pairs, so n is the pointer count: four values give two pointers with ids 0
		// and 1, and an odd trailing value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// After the pointers come meta and button state 0, x and y precision 1, and device id,
		// edge flags, source and flags all 0.
		return MotionEvent.obtain(down, at, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void doubleTapZoomsInAndOutThenSingleTapGoesBack() throws Exception {
		PictureLayer picture = openPicture();
		ZoomImageView image = shownImage(picture);
		float fit = scale(image);
		tap(root, image);
		tap(root, image);
		TestSupport.settle(root);
		// Two taps in a row zoom to twice the fit scale, within 1 percent; the next pair returns
		// to fit, and a single tap then removes the viewer and leaves the detail layer in place.
		assertEquals(fit * 2, scale(image), fit * 0.01);
		tap(root, image);
		tap(root, image);
		TestSupport.settle(root);
		assertEquals(fit, scale(image), fit * 0.01);
		tap(root, image);
		TestSupport.settle(root);
		assertNull(first(root, PictureLayer.class));
		assertNotNull(first(root, DetailLayer.class));
	}

	/** Two quick taps far apart are two single taps: the picture does not zoom, and the viewer goes back. */
	@Test
	public void quickTapsFarApartDoNotZoom() throws Exception {
		PictureLayer picture = openPicture();
		ZoomImageView image = shownImage(picture);
		float fit = scale(image);
		// cx and cy are the image's centre from its own size; the taps land 150 px left and right
		// of it, 300 px apart, with 100 ms between the downs.
		float cx = image.getWidth() / 2f, cy = image.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, cx - 150, cy));
		root.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, cx - 150, cy));
		root.dispatchTouchEvent(event(t + 100, t + 100, MotionEvent.ACTION_DOWN, cx + 150, cy));
		root.dispatchTouchEvent(event(t + 100, t + 150, MotionEvent.ACTION_UP, cx + 150, cy));
		TestSupport.settle(root);
		assertEquals(fit, scale(image), fit * 0.01);
		assertNull(first(root, PictureLayer.class));
	}

	@Test
	public void pinchZoomsAndDragPans() throws Exception {
		PictureLayer picture = openPicture();
		ZoomImageView image = shownImage(picture);
		float fit = scale(image);
		float cx = image.getWidth() / 2f, cy = image.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, cx - 50, cy));
		// OR-ing 1 << ACTION_POINTER_INDEX_SHIFT marks pointer index 1 as the one going down; the
		// two fingers start 100 px apart.
		root.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 50, cy, cx + 50, cy));
		// The fingers spread from 100 px to 200 px apart, a ratio of 2, so the scale should end
		// near twice the fit, within 5 percent.
		root.dispatchTouchEvent(event(t, t + 20, MotionEvent.ACTION_MOVE, cx - 100, cy, cx + 100, cy));
		root.dispatchTouchEvent(event(t, t + 30, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 100, cy, cx + 100, cy));
		root.dispatchTouchEvent(event(t, t + 40, MotionEvent.ACTION_UP, cx - 100, cy));
		TestSupport.settle(root);
		assertEquals(fit * 2, scale(image), fit * 0.05);

		t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, cx, cy));
		root.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_MOVE, cx + 30, cy + 30));
		root.dispatchTouchEvent(event(t, t + 20, MotionEvent.ACTION_MOVE, cx + 60, cy + 60));
		assertEquals(-30, image.getScrollX());
		root.dispatchTouchEvent(event(t, t + 30, MotionEvent.ACTION_UP, cx + 60, cy + 60));
		assertNotNull(first(root, PictureLayer.class));

		// back to fit by a double tap: the picture pages and taps again
		TestSupport.settle(root);
		tap(root, image);
		tap(root, image);
		TestSupport.settle(root);
		assertEquals(fit, scale(image), fit * 0.01);
		// The drag from 1.8 cx to 0.2 cx goes right to left over 1.6 times the half width and must
		// move the viewer to page 2; the opposite drag must bring back the same ZoomImageView
		// object.
		swipe(cx * 1.8f, cx * 0.2f, cy);
		assertEquals(2, picture.getCurrentPage());
		swipe(cx * 0.2f, cx * 1.8f, cy);
		assertSame(image, shownImage(picture));
		tap(root, image);
		TestSupport.settle(root);
		assertNull(first(root, PictureLayer.class));
	}

	/** A one-finger horizontal drag across the screen. */
	void swipe(float fromX, float toX, float y) throws Exception {
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, fromX, y));
		// Ten moves at 10 ms steps each cover a further tenth of the way, and the up comes at toX
		// at 110 ms; y stays fixed throughout.
		for (int i = 1; i <= 10; i++)
			root.dispatchTouchEvent(event(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y));
		root.dispatchTouchEvent(event(t, t + 110, MotionEvent.ACTION_UP, toX, y));
		TestSupport.settle(root);
	}

	@Test
	public void saveImageShowsToast() throws Exception {
		// a device with its storage card mounted, whose gallery takes entries by file path (_data), as
		// the platforms this app was made for do; Robolectric's own media provider refuses _data
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		List<android.content.ContentValues> gallery = new java.util.ArrayList<>();
		// GalleryProvider is registered under the "media" authority, so the save's insert lands in
		// the gallery list, which the test then checks.
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new GalleryProvider(gallery));
		PictureLayer picture = openPicture();
		PictureButtonsLayer buttons = first(picture, PictureButtonsLayer.class);
		List<View> clickable = clickables(buttons);
		// The last clickable in the picture buttons layer is clicked; the test then expects the
		// success toast, exactly one insert, and a non-empty file at that insert's _data path.
		clickable.get(clickable.size() - 1).performClick();
		TestSupport.settle(root);
		assertEquals(list.getString(R.string.save_pic_success), TestSupport.lastToast());
		assertEquals(1, gallery.size());
		assertTrue(new java.io.File(gallery.get(0).getAsString("_data")).length() > 0);
	}

	/** The gallery's media store: keeps what is inserted. */
	static final class GalleryProvider extends android.content.ContentProvider {
		/**
		 * Shared with the test, which reads the saved entries from it.
		 */
		final List<android.content.ContentValues> inserted;

		GalleryProvider(List<android.content.ContentValues> inserted) {
			this.inserted = inserted;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			inserted.add(values);
			// Returns the given URI with the new count appended: the first insert gets .../1 and
			// the second .../2.
			return android.net.Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
		}

		@Override
		public boolean onCreate() {
			// The other operations do nothing: query and getType return null, and delete and
			// update report 0 rows.
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	static Intent stageIntent() throws Exception {
		// Channel c4's intent, with isShowStage set to true; the tests expect a TransitionLayer
		// gallery in the list it opens.
		Intent intent = channelIntent("c4");
		intent.putExtra("isShowStage", true);
		return intent;
	}

	@Test
	public void galleryShowsPagesAndTapFliesIntoStagePictures() throws Exception {
		list = Robolectric.buildActivity(ZKListActivity.class, stageIntent()).setup().get();
		root = list.getWindow().getDecorView();
		TestSupport.settle(root);
		TransitionLayer gallery = first(root, TransitionLayer.class);
		assertNotNull(gallery);
		GalleryItemView page = null;
		// The loop keeps the last page whose text includes "Street look 1", or null if there is
		// none.
		for (GalleryItemView g : all(gallery, GalleryItemView.class)) if (hasText(g, "Street look 1")) page = g;
		assertNotNull(page);
		// total_images is formatted with 3, that page's picture count, after the set's title
		// "Spring street".
		assertTrue(hasText(page, "Spring street " + list.getString(R.string.total_images, 3)));
		assertTrue(hasText(page, list.getString(R.string.showstage_link)));
		clickableWithText(page, list.getString(R.string.showstage_link)).performClick();
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(com.zalrito.ZAKERShopping.Activities.WebBrowseActivity.class.getName(), web.getComponent().getClassName());
		// Only the start of the URL is checked, so more text may follow id=401.
		assertTrue(web.getStringExtra("url").startsWith("http://item.shop.example/item.php?id=401"));
	}

	@Test
	public void stagePicturesRepostMenuAndLoadingMore() throws Exception {
		list = Robolectric.buildActivity(ZKListActivity.class, stageIntent()).setup().get();
		root = list.getWindow().getDecorView();
		TestSupport.settle(root);
		TransitionLayer gallery = first(root, TransitionLayer.class);
		GalleryItemView page = null;
		for (GalleryItemView g : all(gallery, GalleryItemView.class)) if (hasText(g, "Street look 1")) page = g;
		tap(root, first(page, com.zalrito.ZAKERShopping.Views.Layers.gallery.ContentImageView.class));
		TestSupport.settle(root);
		PictureLayer stage = first(root, PictureLayer.class);
		assertNotNull(stage);
		// Tapping the page's content image opens the stage pictures at page 1 of 12.
		assertEquals(1, stage.getCurrentPage());
		assertEquals(12, stage.getPageCount());
		// The overlay's full-screen fit, the start of the flight back, holds the picture centred.
		com.zalrito.ZAKERShopping.Views.Layers.gallery.TransitionImageView overlay = org.robolectric.util.ReflectionHelpers.getField(gallery, "transitionView");
		// restoreFit returns the overlay to its full-screen fit before its draw matrix and its
		// bitmap, read by reflection, are checked for centring.
		overlay.restoreFit();
		TestSupport.assertFitCentred(overlay, overlay.getDrawMatrix(), org.robolectric.util.ReflectionHelpers.getField(overlay, "bitmap"));

		RepostButtonsLayer buttons = first(stage, RepostButtonsLayer.class);
		// View id 11 in the repost buttons layer is the repost button; its click must show a
		// SharePopupWindow, which is then dismissed.
		buttons.findViewById(11).performClick(); // repost
		assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow);
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

		// Moving to item 11, the last of 12 pages, loads more pictures: the count grows by 6 to
		// 18.
		stage.pager.setCurrentItem(11);
		TestSupport.settle(root);
		assertEquals(18, stage.getPageCount());
	}
}
