package com.zalrito.ZAKERShopping.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.k;
import com.tencent.mm.sdk.openapi.o;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.WebProgressBar;

/**
 * Shows the page of the "url" extra under the "title" extra, with a progress bar. The finished
 * page's query drives it (WebBrowseViewClient): _finish=Y ends a login (result 6 with "name" for
 * the settings screen, broadcast commentRequestLogin for the comment dialog), _finish=N closes
 * it, _appstore=Y opens its url, zks_share shares a page to WeChat.
 */
public class WebBrowseActivity extends BaseActivity implements ThemeListener, View.OnClickListener {

	private View topbarLayout = null;
	private ImageView closeImageView = null;
	private TextView titleTextView = null;
	WebProgressBar progressBar = null;
	WebView webView = null;

	/** login name (empty when the page gives none) or share values read from the finished page's query */
	String shareName = "";
	String shareTitle = null;
	String shareUrl = null;
	/** set once the page has asked for a WeChat share */
	boolean pendingFlag = false;

	/** opened by the comment dialog to sign in ("fromSocial"/"fromComment") */
	private boolean fromSocial = false;
	/** account signed in to: 1 Sina Weibo */
	private int type = 0;

	private WebBrowseThemeReceiver themeReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_browse);
		Intent intent = getIntent();
		fromSocial = intent.getBooleanExtra("fromSocial", false) || intent.getBooleanExtra("fromComment", false);
		type = intent.getIntExtra("type", 0);

		topbarLayout = findViewById(R.id.web_topbar_layout);
		ViewGroup.LayoutParams params = topbarLayout.getLayoutParams();
		params.height = DimensionScaler.topBarHeight;
		topbarLayout.setLayoutParams(params);
		titleTextView = (TextView) findViewById(R.id.web_title);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.topBarTextSize);
		titleTextView.setPadding(DimensionScaler.standardSpacing, 0, 0, 0);
		titleTextView.setText(intent.getStringExtra("title"));
		closeImageView = (ImageView) findViewById(R.id.web_close);
		params = closeImageView.getLayoutParams();
		params.width = DimensionScaler.topBarHeight;
		params.height = DimensionScaler.topBarHeight;
		closeImageView.setLayoutParams(params);
		closeImageView.setOnClickListener(this);
		progressBar = (WebProgressBar) findViewById(R.id.web_progressbar);
		applyTheme();

		webView = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebBrowseViewClient(this));
		webView.setWebChromeClient(new WebBrowseChromeClient(this));

		themeReceiver = new WebBrowseThemeReceiver(this);
		registerReceiver(themeReceiver, new IntentFilter("com.zalrito.ZAKERShop.themeChangeAction"));

		String url = intent.getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * The page finished a login: the comment dialog is told by broadcast (a Sina Weibo login from
	 * it is stored as the settings screen stores it), the opener gets result 6 with the name.
	 */
	final void finishLogin() {
		if (fromSocial) {
			if (type == 1) {
				SettingsStore settingsStore = SettingsStore.getInstance(this);
				settingsStore.putBoolean(R.string.sina_weibo_state_key, true);
				settingsStore.putString(R.string.sina_weibo_name, AppUtils.urlDecode(shareName));
			}
			Intent loginIntent = new Intent("com.zalrito.ZAKERShopping.commentRequestLogin");
			loginIntent.putExtra("state", true);
			sendBroadcast(loginIntent);
		}
		Intent data = new Intent();
		data.putExtra("name", shareName);
		setResult(6, data);
		closeActivity();
	}

	/** Opens the (URL-encoded) url of an _appstore=Y page outside the app. */
	final void openAppStore(String url) {
		if (url == null) {
			return;
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.urlDecode(url))));
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(R.string.no_browser, this);
		}
	}

	/** Sends the page (URL-encoded title and url) to a WeChat chat, or to the timeline. */
	final void shareToWeixin(String title, String url, boolean toTimeline) {
		f wxApi = o.a(this, "YOUR_WECHAT_APP_ID", true);
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = AppUtils.urlDecode(url);
		WXMediaMessage message = new WXMediaMessage(webPage);
		message.title = AppUtils.urlDecode(title);
		k req = new k();
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = message;
		req.c_3 = toTimeline ? 1 : 0;
		wxApi.a(req);
	}

	public final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.slide_scale_in, R.anim.slide_down_out);
	}

	@Override
	public void onClick(View v) {
		if (v == closeImageView) {
			closeActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void applyTheme() {
		topbarLayout.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		closeImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		progressBar.invalidate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		if (themeReceiver != null) {
			unregisterReceiver(themeReceiver);
			themeReceiver = null;
		}
	}
}
