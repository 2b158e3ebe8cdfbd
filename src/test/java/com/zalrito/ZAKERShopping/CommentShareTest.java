/*
 * Exercises the product detail page's comment dialog, the comment and repost editors, the @ friend
 * picker and the share menus. Each test first clears the app singletons and the friend cache, then
 * opens MainActivity and reaches the detail page through WebScreensTest helpers. A sent comment or
 * repost finishes its editor and starts a service with the ShareAction action. runStartedService
 * finds that intent and runs ShareService on it. The tests then check the recorded request state,
 * the toasts and the broadcasts. The share grid is picked by position: the channel's three tabs
 * come first, then the other entries.
 */
package com.zalrito.ZAKERShopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.mm.sdk.openapi.k;
import com.zalrito.ZAKERShopping.Activities.CommentActivity;
import com.zalrito.ZAKERShopping.Activities.EditShareContentActivity;
import com.zalrito.ZAKERShopping.Activities.MainActivity;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.Service.Local.ShareService;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Views.Component.AddFriendPopupWindow;
import com.zalrito.ZAKERShopping.Views.Component.CommentDialog;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.ProductDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;

/** Comments, the @ friend picker, reposts and the share menu of the detail page, through ShareService and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentShareTest {
	/**
	 * The friendUrl extra expected on the comment screen once the sign-in page finishes.
	 */
	static final String SINA_SHARE = "http://api.shopapp.example/phone/sina_weibo/share.php";

	MainActivity main;
	Application app;

	@Before
	public void start() throws Exception {
		// Resetting the app singletons and FriendShareCache's static _instance keeps friend lists
		// and recent picks from leaking between tests.
		TestSupport.resetAppSingletons();
		org.robolectric.util.ReflectionHelpers.setStaticField(com.zalrito.ZAKERShopping.Utils.FriendShareCache.class, "_instance", null);
		app = RuntimeEnvironment.getApplication();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
	}

	/** Runs the service the screen started, as the system would. */
	void runStartedService() throws Exception {
		runStartedService(1);
	}

	/** As runStartedService(), the system giving this start the id startId. */
	void runStartedService(int startId) throws Exception {
		Intent intent;
		// Skips other started services until one carries the ShareAction action; running out of
		// started services fails the test.
		do {
			intent = shadowOf(app).getNextStartedService();
			assertNotNull("no share service started", intent);
		} while (!"com.zalrito.ZAKERShop.ShareAction".equals(intent.getAction()));
		// The service is created and given one start command with flags 0 and the chosen start id,
		// then settled so its request and toasts complete.
		Robolectric.buildService(ShareService.class, intent).create().startCommand(0, startId);
		TestSupport.settle();
	}

	/** Text of the overlay windows (ToastManager's toasts) now on screen. */
	String overlayText() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		StringBuilder b = new StringBuilder();
		// Reads the views placed in the window manager, where the overlay messages appear, rather
		// than toast objects.
		for (View v : wm.getViews()) TestSupport.collectText(v, b);
		return b.toString();
	}

	/** The letter overlay is a bare TextView added to the window manager. */
	boolean letterOverlayShows(String letter) {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		// Matches only a visible bare TextView whose whole text equals the letter.
		for (View v : wm.getViews())
			if (v instanceof TextView && v.getVisibility() == View.VISIBLE && letter.equals(((TextView) v).getText().toString())) return true;
		return false;
	}

	static View rowOf(ListView list, String name) {
		// Finds the friend by IndexedName.getName and builds a fresh row with getView(i, null,
		// list). That row is not on screen, so performClick reaches only the listeners the adapter
		// set on it; an unknown name throws an AssertionError.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(((com.zalrito.ZAKERShopping.model.IndexedName) list.getAdapter().getItem(i)).getName()))
				return list.getAdapter().getView(i, null, list);
		throw new AssertionError(name + " not listed");
	}

	CommentDialog openCommentDialog(ProductDetailView page) {
		page.findViewById(12).performClick(); // the comment button of the detail toolbar
		// The cast assumes the comment dialog was the last dialog shown.
		CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	CommentActivity openCommentScreen() {
		// Marks the target behind sina_weibo_state_key as bound, so the post bar opens
		// CommentActivity at once instead of the sign-in page.
		SettingsStore.getInstance(main).putBoolean(R.string.sina_weibo_state_key, true);
		CommentDialog dialog = openCommentDialog(WebScreensTest.openDetailPage(main));
		dialog.findViewById(R.id.postBar).performClick();
		Intent intent = WebScreensTest.nextStarted(main, CommentActivity.class);
		// Builds the comment screen from the intent the dialog started, as the system would.
		return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	@Test
	public void commentDialogAsksForLoginThenOpensCommentAndReloads() throws Exception {
		CommentDialog dialog = openCommentDialog(WebScreensTest.openDetailPage(main));
		WebView web = (WebView) dialog.findViewById(R.id.comment);
		// The dialog's web view loads the comments page for the product pk p101.
		assertEquals("http://showcase.shop.example/phone/comments.php?pk=p101", shadowOf(web).getLastLoadedUrl());
		// A load error (code -2) makes the client load the bundled error.html asset instead.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://showcase.shop.example/phone/comments.php?pk=p101");
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());

		// Sina Weibo not bound: the sign-in page opens; its end opens the comment screen
		dialog.findViewById(R.id.postBar).performClick();
		Intent loginIntent = WebScreensTest.nextStarted(main, WebBrowseActivity.class);
		// Without the binding the post bar starts WebBrowseActivity with type 1 and fromSocial
		// true.
		assertEquals(1, loginIntent.getIntExtra("type", 0));
		assertTrue(loginIntent.getBooleanExtra("fromSocial", false));
		WebBrowseActivity login = Robolectric.buildActivity(WebBrowseActivity.class, loginIntent).setup().get();
		WebView loginWeb = (WebView) login.findViewById(R.id.web_view);
		assertTrue(shadowOf(loginWeb).getLastLoadedUrl().startsWith("http://showcase.shop.example/phone/sina_weibo/api.php?act=login"));
		// A finished URL carrying _finish=Y closes the sign-in screen, which then starts the
		// comment screen with the friendUrl and pk extras.
		shadowOf(loginWeb).getWebViewClient().onPageFinished(loginWeb,
				"http://showcase.shop.example/phone/sina_weibo/api.php?act=done&_finish=Y&name=Ann&password=x");
		ShadowLooper.idleMainLooper();
		assertTrue(login.isFinishing());
		Intent comment = WebScreensTest.nextStarted(main, CommentActivity.class);
		assertEquals(SINA_SHARE, comment.getStringExtra("friendUrl"));
		assertEquals("p101", comment.getStringExtra("pk"));

		main.sendBroadcast(new Intent("com.zalrito.ZAKERShop.refreshwebview"));
		ShadowLooper.idleMainLooper();
		// The refreshwebview broadcast must reload the dialog's web view exactly once.
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void commentWithRepostReachesServerThenToastAndRefresh() throws Exception {
		CommentActivity screen = openCommentScreen();
		String text = "tweb comment " + System.nanoTime();
		((EditText) screen.findViewById(R.id.comment_content_edittext)).setText(text);
		TextView counter = (TextView) screen.findViewById(R.id.comment_max_textview);
		screen.findViewById(R.id.post_comment_also_repost_parent).performClick();
		// Ticking repost shows the character counter.
		assertEquals(View.VISIBLE, counter.getVisibility());
		// For this all-ASCII text each character weighs half, rounded up: a 30-character text
		// leaves 140 - 15 = 125.
		assertEquals(String.valueOf(140 - (text.length() + 1) / 2), counter.getText().toString());

		screen.findViewById(R.id.post_comment_topbar_submit_textview).performClick();
		assertTrue(screen.isFinishing());
		// Submitting only starts the service; the request is sent when the test runs it.
		runStartedService();

		String state = TestSupport.stubState();
		// The body must carry pk, content and forward "1" in that order.
		assertTrue(state, state.contains("\"pk\":\"p101\",\"content\":\"" + text + "\",\"forward\":\"1\""));
		assertTrue(TestSupport.toasts().toString(), TestSupport.toasts().contains(app.getString(R.string.comment_success)));
		boolean refreshed = false;
		// Any refreshwebview broadcast sent during the run counts.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			refreshed |= "com.zalrito.ZAKERShop.refreshwebview".equals(i.getAction());
		assertTrue(refreshed);
	}

	/** Any start of the share service sends its comment, the seventh as well. */
	@Test
	public void commentOnTheSeventhServiceStartReachesServer() throws Exception {
		CommentActivity screen = openCommentScreen();
		String text = "tweb seventh " + System.nanoTime();
		((EditText) screen.findViewById(R.id.comment_content_edittext)).setText(text);
		screen.findViewById(R.id.post_comment_topbar_submit_textview).performClick();
		// Start id 7 instead of 1; the comment must still be sent.
		runStartedService(7);

		String state = TestSupport.stubState();
		assertTrue(state, state.contains("\"pk\":\"p101\",\"content\":\"" + text + "\""));
		assertTrue(TestSupport.toasts().toString(), TestSupport.toasts().contains(app.getString(R.string.comment_success)));
	}

	@Test
	public void commentEmptyOrTooLongWithRepostShowsToast() throws Exception {
		CommentActivity screen = openCommentScreen();
		screen.findViewById(R.id.post_comment_topbar_submit_textview).performClick();
		ShadowLooper.idleMainLooper();
		// ToastReciver hands the broadcast to ToastManager, which shows it in an overlay window
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(overlayText(), overlayText().contains(app.getString(R.string.empty_content_err)));
		assertFalse(screen.isFinishing());

		StringBuilder longText = new StringBuilder();
		// Each of these 141 characters counts as one, so with repost ticked the counter shows 140
		// - 141 = -1.
		for (int i = 0; i < 141; i++) longText.append('\u4e2d');
		((EditText) screen.findViewById(R.id.comment_content_edittext)).setText(longText);
		screen.findViewById(R.id.post_comment_also_repost_parent).performClick();
		assertEquals("-1", ((TextView) screen.findViewById(R.id.comment_max_textview)).getText().toString());
		screen.findViewById(R.id.post_comment_topbar_submit_textview).performClick();
		ShadowLooper.idleMainLooper();
		// Too-long text shows a toast seen by TestSupport.toasts, while the empty text above was
		// shown in the overlay.
		assertTrue(TestSupport.toasts().contains(app.getString(R.string.more_than_max_num)));
		assertFalse(screen.isFinishing());
		// Drains every started service; none may carry ShareAction, so neither refused submit
		// reached ShareService.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; )
			assertFalse("com.zalrito.ZAKERShop.ShareAction".equals(started.getAction()));
	}

	@Test
	public void friendPickerListsRecentFirstSearchesIndexesAndInserts() throws Exception {
		CommentActivity screen = openCommentScreen();
		EditText edit = (EditText) screen.findViewById(R.id.comment_content_edittext);
		edit.setText("Hi ");
		// With the cursor after "Hi ", the pick is inserted there.
		edit.setSelection(3);
		screen.findViewById(R.id.post_comment_at_imageview).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup instanceof AddFriendPopupWindow);
		// Settling lets the friend list arrive before the adapter is read.
		TestSupport.settle();
		View content = popup.getContentView();
		ListView list = (ListView) content.findViewById(R.id.add_friend_listview);
		assertEquals(3, list.getAdapter().getCount());
		// the list is kept in the friend cache file named for Sina
		assertEquals(3, com.zalrito.ZAKERShopping.Service.Local.ShopDataManager.getInstance().loadCachedArticle("sinafriend.bat").getItems().size());

		// pick Bob Li (second row) and confirm
		rowOf(list, "Bob Li").performClick();
		content.findViewById(R.id.add_friend_topbar_enter_imageview).performClick();
		// The confirmed pick is inserted as "@name " at the cursor.
		assertEquals("Hi @Bob Li ", edit.getText().toString());

		// next time Bob Li comes first as a recent friend; search and the letter index work
		screen.findViewById(R.id.post_comment_at_imageview).performClick();
		popup = shadowOf(app).getLatestPopupWindow();
		TestSupport.settle();
		content = popup.getContentView();
		list = (ListView) content.findViewById(R.id.add_friend_listview);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Bob Li", ((TextView) first.findViewById(R.id.title)).getText().toString());
		// Bob Li moves to the front while the count stays 3, so a recent friend is reordered, not
		// listed twice.
		assertEquals(3, list.getAdapter().getCount());
		((EditText) content.findViewById(R.id.add_friend_search_editText)).setText("car");
		// "car" matches Carol Wang, so the search ignores case.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Carol Wang", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());
		((EditText) content.findViewById(R.id.add_friend_search_editText)).setText("");
		// the side index (~, A-Z) jumps to a letter and shows it over the list for 1.2 s
		((AddFriendPopupWindow) popup).onQueryChanged("C");
		// Calls onQueryChanged directly, as the side index would, and the letter must show at
		// once.
		assertTrue(letterOverlayShows("C"));
		// 1300 ms passes the overlay's 1.2 s display time.
		ShadowLooper.idleMainLooper(1300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertFalse(letterOverlayShows("C"));
	}

	/** The friend list is kept 3 days: a younger cache is shown as it is, an older one is fetched again. */
	@Test
	public void friendCacheOlderThanThreeDaysIsFetchedAgain() throws Exception {
		CommentActivity screen = openCommentScreen();
		screen.findViewById(R.id.post_comment_at_imageview).performClick();
		TestSupport.settle();
		shadowOf(app).getLatestPopupWindow().dismiss();
		// The friend list was saved to this file when the picker first opened.
		java.io.File cache = com.zalrito.ZAKERShopping.Service.Local.LocalFileCache.findExistingFile(
				com.zalrito.ZAKERShopping.Utils.AppConstants.dataStrDirPath, "sinafriend.bat", app);
		// A 2-day-old file is under the 3-day limit, so its single entry shows; a 4-day-old file
		// is fetched again and shows the server's 3 friends.
		for (long age : new long[] { 2, 4 }) {
			java.nio.file.Files.write(cache.toPath(),
					"{\"stat\":1,\"msg\":\"\",\"data\":{\"list\":[{\"name\":\"Zed Old\",\"letter\":\"Z\"}]}}".getBytes(StandardCharsets.UTF_8));
			// Back-dates the file by age days in milliseconds: 4 days = 4 * 24 * 3600 * 1000 =
			// 345,600,000.
			cache.setLastModified(System.currentTimeMillis() - age * 24 * 3600 * 1000);
			screen.findViewById(R.id.post_comment_at_imageview).performClick();
			ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add_friend_listview);
			TestSupport.settle();
			assertEquals("cache " + age + " days old", age < 3 ? 1 : 3, list.getAdapter().getCount());
			shadowOf(app).getLatestPopupWindow().dismiss();
			ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS); // the @ button is enabled again after 1 s
		}
	}

	@Test
	public void shareMenuRepostsThroughEditorWithFriends() throws Exception {
		ProductDetailView page = WebScreensTest.openDetailPage(main);
		page.findViewById(13).performClick(); // the repost button of the detail toolbar
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.share_gridview);
		// tabs first: Sina Weibo, Tencent Weibo, QQ Zone
		grid.performItemClick(null, 0, 0);
		Intent intent = WebScreensTest.nextStarted(main, EditShareContentActivity.class);
		// Grid position 0 is share target pk "100000".
		assertEquals("100000", intent.getStringExtra("shareModelPk"));
		EditShareContentActivity editor = Robolectric.buildActivity(EditShareContentActivity.class, intent).setup().get();
		assertEquals(app.getString(R.string.repost_via_sina), ((TextView) editor.findViewById(R.id.edit_share_title_textview)).getText().toString());

		String text = "tweb repost " + System.nanoTime();
		EditText edit = (EditText) editor.findViewById(R.id.edit_share_content_edittext);
		edit.setText(text + " ");
		edit.setSelection(edit.length());
		// Idling lets layout run, so the box's height and visibility can be read.
		ShadowLooper.idleMainLooper();
		// the text box shows under the header, tall enough for the typed line
		assertTrue(edit.getHeight() >= edit.getCompoundPaddingTop() + edit.getLayout().getHeight() + edit.getCompoundPaddingBottom());
		assertTrue(edit.getGlobalVisibleRect(new android.graphics.Rect()));
		editor.findViewById(R.id.edit_share_at_imageview).performClick();
		PopupWindow picker = shadowOf(app).getLatestPopupWindow();
		TestSupport.settle();
		ListView list = (ListView) picker.getContentView().findViewById(R.id.add_friend_listview);
		rowOf(list, "Carol Wang").performClick();
		picker.getContentView().findViewById(R.id.add_friend_topbar_enter_imageview).performClick();
		// The mention is inserted after the typed text and its trailing space, where the cursor
		// was placed.
		assertEquals(text + " @Carol Wang ", edit.getText().toString());

		editor.findViewById(R.id.edit_share_submit_textview).performClick();
		assertTrue(editor.isFinishing());
		runStartedService();
		String state = TestSupport.stubState();
		// The request content holds the typed text with the mention.
		assertTrue(state, state.contains("\"content\":\"" + text + " @Carol Wang \""));
		assertTrue(TestSupport.toasts().toString(), TestSupport.toasts().contains(app.getString(R.string.repost_success)));
	}

	@Test
	public void qqZoneRepostWithoutTextShowsToast() throws Exception {
		ProductDetailView page = WebScreensTest.openDetailPage(main);
		page.findViewById(13).performClick();
		((GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_gridview)).performItemClick(null, 2, 2);
		// Position 2 is the third tab.
		Intent intent = WebScreensTest.nextStarted(main, EditShareContentActivity.class);
		EditShareContentActivity editor = Robolectric.buildActivity(EditShareContentActivity.class, intent).setup().get();
		// This target hides the @ button (INVISIBLE), so no friend picker opens.
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.edit_share_at_imageview).getVisibility());
		editor.findViewById(R.id.edit_share_submit_textview).performClick();
		assertTrue(TestSupport.toasts().contains(app.getString(R.string.empty_content_err)));
		// Empty text is refused with a toast, and the editor stays open.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void shareMenuWeChatEmailAndMore() throws Exception {
		ProductDetailView page = WebScreensTest.openDetailPage(main);
		// grid: 3 tabs, WeChat chat, WeChat timeline, QQ, email, more
		int[] picks = { 3, 4, 6, 7 };
		// Counting SENT beforehand limits the checks to this test's requests.
		int sent = WXStandIn.SENT.size();
		for (int position : picks) {
			page.findViewById(13).performClick();
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			((GridView) popup.getContentView().findViewById(R.id.share_gridview)).performItemClick(null, position, position);
			// Each pick must close the popup.
			assertFalse(popup.isShowing());
		}
		// Only positions 3 and 4 add to WXStandIn.SENT; positions 6 and 7 start choosers.
		assertEquals(sent + 2, WXStandIn.SENT.size());
		k chat = (k) WXStandIn.SENT.get(sent), timeline = (k) WXStandIn.SENT.get(sent + 1);
		assertEquals(0, chat.c_3);
		assertEquals(app.getString(R.string.share_wx_title), chat.b.title);
		assertEquals(1, timeline.c_3);
		assertEquals("Linen summer dress", timeline.b.title);
		// email and more open the system chooser, each under its title
		java.util.Map<String, Intent> choosers = new java.util.HashMap<>();
		// Drains the started activities; each must be a chooser, and is keyed by its title so
		// email and more can be told apart.
		for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
			assertEquals(Intent.ACTION_CHOOSER, started.getAction());
			choosers.put(started.getCharSequenceExtra(Intent.EXTRA_TITLE).toString(), (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT));
		}
		Intent mail = choosers.get(app.getString(R.string.transmit_email));
		// The mail intent has type message/rfc822 and the product title as subject.
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Linen summer dress", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent more = choosers.get(app.getString(R.string.more));
		assertEquals(Intent.ACTION_SEND, more.getAction());
		assertTrue(more.getStringExtra(Intent.EXTRA_TEXT).contains("Linen summer dress, in stock"));
	}

	/** The picture viewer's menu (built as PictureLayer.showMenu builds it) sends the cached picture itself to WeChat. */
	@Test
	public void pictureMenuSendsImageToWeChatTimeline() throws Exception {
		ProductDetailView page = WebScreensTest.openDetailPage(main);
		TestSupport.settle(); // the cover picture is fetched into the image cache
		// ArticleHolder fetches channel c1's first list page directly, giving the share tabs and
		// the first product's first media.
		ArticleHolder holder = new ArticleHolder();
		com.zalrito.ZAKERShopping.model.Media media = holder.firstMedia();
		// The cover picture must already be cached, because the cached file is what gets sent.
		assertNotNull(com.zalrito.ZAKERShopping.Service.Local.ImageLoader.getInstance().getCachedPath(media.getUrl()));
		com.zalrito.ZAKERShopping.Utils.PopupActionHandler handler = new com.zalrito.ZAKERShopping.Utils.PopupActionHandler(null, holder.tabs, main, null, media);
		com.zalrito.ZAKERShopping.Views.Component.SharePopupWindow popup = new com.zalrito.ZAKERShopping.Views.Component.SharePopupWindow(main, 720, 600);
		popup.setItems(holder.tabs);
		popup.setItemClickListener(handler);
		// The menu is built by hand with a 720 x 600 popup, shown at the page's 0,0.
		popup.showAt(page, 0, 0);
		int sent = WXStandIn.SENT.size();
		((GridView) popup.getContentView().findViewById(R.id.share_gridview)).performItemClick(null, 4, 4);
		k req = (k) WXStandIn.SENT.get(sent);
		assertEquals(1, req.c_3);
		com.tencent.mm.sdk.openapi.WXImageObject image = (com.tencent.mm.sdk.openapi.WXImageObject) req.b.mediaObject;
		// The request must carry the picture bytes themselves.
		assertTrue(image.imageData != null && image.imageData.length > 0);
	}

	/** The first product of channel c1 and the channel's share targets, as the server lists them. */
	static final class ArticleHolder {
		final java.util.List<com.zalrito.ZAKERShopping.model.Tab> tabs;
		final com.zalrito.ZAKERShopping.model.Article article;

		ArticleHolder() {
			// fetchContent takes a null first argument and the c1 page-1 list URL.
			com.zalrito.ZAKERShopping.response.ArticleListResponse list = com.zalrito.ZAKERShopping.Service.Local.ShopDataManager.getInstance()
					.fetchContent(null, "http://showcase.shop.example/phone/list.php?channel=c1&page=1");
			tabs = list.getShareList();
			article = list.getArticles().get(0);
		}

		com.zalrito.ZAKERShopping.model.Media firstMedia() {
			// Casts the first media entry to Media; a product with no media throws
			// IndexOutOfBoundsException here.
			return (com.zalrito.ZAKERShopping.model.Media) article.getMediaList().get(0);
		}
	}
}
