/*
 * Drives the buy page and the web page screen through Robolectric. Each test starts at
 * MainActivity or the settings screen and builds the next activity from the Intent the previous
 * screen started, which nextStarted reads back. It then calls the WebView's client directly with
 * the addresses a real page would report. Finally it checks the loaded URLs, icon drawables,
 * started intents, result codes and whether the screen is finishing. Before each test, app
 * singletons are reset and background loading is let to settle, so server-backed data is ready.
 */
package com.zalrito.ZAKERShopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.k;
import com.zalrito.ZAKERShopping.Activities.DetailActivity;
import com.zalrito.ZAKERShopping.Activities.MainActivity;
import com.zalrito.ZAKERShopping.Activities.SettingActivity;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.ProductDetailView;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The buy page (DetailActivity) and the web page screen (WebBrowseActivity), opened as the detail page and the settings open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebScreensTest {
	/**
	 * Base item address; tests append an id, and the buy page is expected to add "&click=1" when a
	 * click URL is found for the id.
	 */
	static final String ITEM = "http://item.shop.example/item.php?id=";

	/**
	 * The home screen every test starts from; its bottom bar opens settings and it hosts the
	 * detail page built by openDetailPage.
	 */
	MainActivity main;

	@Before
	public void start() throws Exception {
		// Must run before MainActivity is built: singletons keep the first context they get, so
		// without the reset they would still hold the previous test's application.
		TestSupport.resetAppSingletons();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the main looper and background tasks run so startup loading ends before a test
		// reads shared data.
		TestSupport.settle();
	}

	/** A detail page as the detail layer builds it, for the first product of channel c1 from the server. */
	static ProductDetailView openDetailPage(Activity activity) {
		// Fetches the channel's first page and returns the response; it supplies the share
		// options, user info and articles the page is built from.
		ArticleListResponse list = ShopDataManager.getInstance().fetchContent(null,
				"http://showcase.shop.example/phone/list.php?channel=c1&page=1");
		// Fails with the response's status and message when no articles came back, so a server
		// problem shows as such and not as a NullPointerException on get(0).
		assertNotNull("list not loaded: " + list.getStatus() + " " + list.getMessage(), list.getArticles());
		ProductDetailView page = new ProductDetailView(activity, null);
		page.setOptions(list.getShareList());
		page.setUserInfo(list.getInfo());
		page.setProduct(list.getArticles().get(0));
		// Attached full-size (-1 is MATCH_PARENT) inside the activity's window, so the page's
		// clicks start activities from that activity.
		activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
		// Runs the work posted while the page was attached, so its buttons are ready to click.
		ShadowLooper.idleMainLooper();
		return page;
	}

	/**
	 * Takes the next Intent from the shadow's queue of started activities, so each call uses up
	 * one start; it fails if nothing was started or if the component is another class.
	 */
	static Intent nextStarted(Activity activity, Class<?> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void buyOpensBuyPageWithClickUrlFromTop() throws Exception {
		ProductDetailView page = openDetailPage(main);
		page.findViewById(R.id.buy).performClick();
		Intent intent = nextStarted(main, DetailActivity.class);
		assertEquals("100101", intent.getStringExtra("taobaoid"));
		assertEquals(ITEM + "100101", intent.getStringExtra("url"));

		// The buy page asks for a click URL by the taobaoid extra in the background; settle lets
		// it arrive, and the WebView then loads that URL instead of the url extra.
		DetailActivity buy = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		TestSupport.settle();
		WebView web = (WebView) buy.findViewById(R.id.detail_webview);
		assertEquals(ITEM + "100101&click=1", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void buyPageLoadsUrlExtraWhenTopHasNoClickUrl() throws Exception {
		// an id the TOP stand-in has no item for (empty answer), then no id at all (error answer)
		for (String id : new String[] { "999999", null }) {
			// The url extra names item 100102, so a fallback to it cannot be mistaken for a click
			// URL; a null id is stored as a null extra.
			Intent intent = new Intent(main, DetailActivity.class).putExtra("taobaoid", id).putExtra("url", ITEM + "100102");
			DetailActivity buy = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
			TestSupport.settle();
			// Both the empty and the error answer must end on the url extra unchanged, with no
			// "&click=1".
			assertEquals(ITEM + "100102", shadowOf((WebView) buy.findViewById(R.id.detail_webview)).getLastLoadedUrl());
		}
		// without the Taobao app, Taobao and intent links are swallowed
		Intent intent = new Intent(main, DetailActivity.class).putExtra("taobaoid", "100102").putExtra("url", ITEM + "100102");
		DetailActivity buy = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		WebView web = (WebView) buy.findViewById(R.id.detail_webview);
		// True means the WebView does not load the link itself; the null check after it shows no
		// app was started for it either.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://item/100102#Intent;scheme=taobao;end"));
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	@Test
	public void buyPageNavigationTaobaoLinksAndClose() throws Exception {
		PackageInfo taobao = new PackageInfo();
		taobao.packageName = "com.taobao.taobao";
		taobao.applicationInfo = new android.content.pm.ApplicationInfo();
		taobao.applicationInfo.packageName = "com.taobao.taobao";
		shadowOf(main.getPackageManager()).installPackage(taobao);
		Intent intent = new Intent(main, DetailActivity.class).putExtra("taobaoid", "100101").putExtra("url", ITEM + "100101");
		DetailActivity buy = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		TestSupport.settle();
		WebView web = (WebView) buy.findViewById(R.id.detail_webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		ImageView back = (ImageView) buy.findViewById(R.id.detail_topbar_back_imageview);
		ImageView forward = (ImageView) buy.findViewById(R.id.detail_topbar_forward_imageview);
		// With no history yet, back shows the disabled icon; getCreatedFromResId tells which
		// drawable resource was set.
		assertEquals(R.drawable.icon_web_back_disable, shadowOf(back.getDrawable()).getCreatedFromResId());

		// a second page: back enables after it finishes; going back enables forward
		// (the shadow WebView keeps no history by itself: the pages the real one would hold are pushed)
		shadowOf(web).pushEntryToHistory(ITEM + "100101&click=1");
		web.loadUrl(ITEM + "100102");
		shadowOf(web).pushEntryToHistory(ITEM + "100102");
		// The client updates the back and forward icons in onPageFinished, so it is called by hand
		// after each navigation.
		client.onPageFinished(web, ITEM + "100102");
		assertEquals(R.drawable.icon_web_back, shadowOf(back.getDrawable()).getCreatedFromResId());
		// Going back leaves a later page in history; reporting the earlier page finished then
		// enables the forward icon.
		back.performClick();
		client.onPageFinished(web, ITEM + "100101&click=1");
		assertEquals(R.drawable.icon_web_forward, shadowOf(forward.getDrawable()).getCreatedFromResId());

		// a taobao:// link goes to the installed Taobao app, and the page closes 800 ms later
		assertTrue(client.shouldOverrideUrlLoading(web, "taobao://item.taobao.com/item.htm?id=100101"));
		Intent app = shadowOf(buy).getNextStartedActivity();
		assertEquals("taobao://item.taobao.com/item.htm?id=100101", app.getDataString());
		assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertFalse(buy.isFinishing());
		// The close is posted 800 ms later; moving the looper clock by exactly that much runs it.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		assertTrue(buy.isFinishing());

		// the close button closes a fresh page
		DetailActivity other = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		other.findViewById(R.id.detail_topbar_close_imageview).performClick();
		assertTrue(other.isFinishing());
	}

	/** Settings' Sina Weibo sign-in: the page under its title with the progress bar, ended by the page with _finish=Y. */
	@Test
	public void settingsLoginPageReturnsNameWithResultSix() throws Exception {
		main.findViewById(R.id.home_layout_bottombar_setting).performClick();
		Intent settingIntent = nextStarted(main, SettingActivity.class);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settingIntent).setup().get();
		setting.findViewById(R.id.setting_account_manage_sina_button).performClick();
		Intent loginIntent = nextStarted(setting, WebBrowseActivity.class);

		WebBrowseActivity login = Robolectric.buildActivity(WebBrowseActivity.class, loginIntent).setup().get();
		// The title shown comes from the string resource for Sina account management, passed on by
		// settings.
		assertEquals(setting.getString(R.string.setting_account_manager_sina),
				((TextView) login.findViewById(R.id.web_title)).getText().toString());
		WebView web = (WebView) login.findViewById(R.id.web_view);
		assertEquals(loginIntent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://portal.example/phone/sina_weibo/api.php?act=login"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		View progress = login.findViewById(R.id.web_progressbar);
		// onPageStarted shows the progress bar and onPageFinished hides it; a finished address
		// without _finish leaves the screen open.
		client.onPageStarted(web, loginIntent.getStringExtra("url"), null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(web, loginIntent.getStringExtra("url"));
		assertEquals(View.GONE, progress.getVisibility());
		assertFalse(login.isFinishing());
		// the server's sign-in form submits to this address
		client.onPageFinished(web, "http://portal.example/phone/sina_weibo/api.php?act=done&_finish=Y&name=Ann%20Lee&password=x");
		assertTrue(login.isFinishing());
		assertEquals(6, shadowOf(login).getResultCode());
		Intent result = shadowOf(login).getResultIntent();
		// The name comes back as it stands in the address, still percent-encoded; the settings
		// screen shows it decoded, as the check on its text below requires.
		assertEquals("Ann%20Lee", result.getStringExtra("name"));

		// Hands the result to the settings screen as if the sign-in screen had returned it with
		// code 6.
		shadowOf(setting).receiveResult(loginIntent, 6, result);
		StringBuilder text = new StringBuilder();
		// Gathers all visible text under the decor view, so the check holds whichever view shows
		// the name.
		TestSupport.collectText(setting.getWindow().getDecorView(), text);
		assertTrue(text.toString(), text.toString().contains("Ann Lee"));
	}

	/** A sign-in page whose address carries a parameter without a value still ends with the name. */
	@Test
	public void loginPageWithValuelessParameterStillReturnsName() throws Exception {
		main.findViewById(R.id.home_layout_bottombar_setting).performClick();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted(main, SettingActivity.class)).setup().get();
		setting.findViewById(R.id.setting_account_manage_sina_button).performClick();
		WebBrowseActivity login = Robolectric.buildActivity(WebBrowseActivity.class, nextStarted(setting, WebBrowseActivity.class)).setup().get();
		WebView web = (WebView) login.findViewById(R.id.web_view);
		// The parameter remember has no '=' sign; parsing must get past it and still read
		// _finish=Y and name.
		shadowOf(web).getWebViewClient().onPageFinished(web,
				"http://portal.example/phone/sina_weibo/api.php?act=done&remember&_finish=Y&name=Ann&password=x");
		assertTrue(login.isFinishing());
		assertEquals(6, shadowOf(login).getResultCode());
		assertEquals("Ann", shadowOf(login).getResultIntent().getStringExtra("name"));
	}

	/** Settings' feedback and app pages: a load error shows the bundled page, _finish=N closes, _appstore=Y opens its url. */
	@Test
	public void webPageErrorCloseAndAppStore() throws Exception {
		main.findViewById(R.id.home_layout_bottombar_setting).performClick();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted(main, SettingActivity.class)).setup().get();

		setting.findViewById(R.id.setting_feedback_button).performClick();
		WebBrowseActivity feedback = Robolectric.buildActivity(WebBrowseActivity.class, nextStarted(setting, WebBrowseActivity.class)).setup().get();
		WebView web = (WebView) feedback.findViewById(R.id.web_view);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A host lookup error makes the page load the bundled error asset in place of the failed
		// address.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "http://portal.example/phone/feedback.php");
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
		// the feedback form submits with _finish=N
		client.onPageFinished(web, "http://portal.example/phone/feedback.php?act=send&_finish=N&content=Nice&contact=");
		assertTrue(feedback.isFinishing());

		setting.findViewById(R.id.setting_app_recommend_button).performClick();
		WebBrowseActivity apps = Robolectric.buildActivity(WebBrowseActivity.class, nextStarted(setting, WebBrowseActivity.class)).setup().get();
		web = (WebView) apps.findViewById(R.id.web_view);
		// a link of the server's app list
		shadowOf(web).getWebViewClient().onPageFinished(web,
				"http://portal.example/phone/appstore.php?_appstore=Y&url=http%3A%2F%2Fdl.shop.example%2Fapk%2Fnotes.apk");
		Intent view = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://dl.shop.example/apk/notes.apk", view.getDataString());
		assertFalse(apps.isFinishing());
	}

	@Test
	public void pageAskingForShareSendsToWeChat() throws Exception {
		// Built straight from an Intent; the starting address does not matter, since only the
		// client callback is driven.
		Intent intent = new Intent(main, WebBrowseActivity.class).putExtra("url", "http://portal.example/phone/feedback.php").putExtra("title", "Share");
		WebBrowseActivity page = Robolectric.buildActivity(WebBrowseActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_view);
		// WXStandIn.SENT is a static list that is not cleared here, so the test counts from its
		// size before the call.
		int before = WXStandIn.SENT.size();
		// zks_share=1 asks for a share; zks_title and zks_weburl are percent-decoded into the
		// message title and web page URL, and the value of zks_scence is the one c_3 is checked
		// against.
		shadowOf(web).getWebViewClient().onPageFinished(web,
				"http://portal.example/phone/x.php?zks_share=1&zks_title=Tweb%20pick&zks_weburl=http%3A%2F%2Fitem.shop.example%2Fitem.php%3Fid%3D100101&zks_scence=0");
		assertEquals(before + 1, WXStandIn.SENT.size());
		k req = (k) WXStandIn.SENT.get(before);
		assertEquals(0, req.c_3);
		assertEquals("Tweb pick", req.b.title);
		assertEquals(ITEM + "100101", ((WXWebpageObject) req.b.mediaObject).webpageUrl);
	}
}
