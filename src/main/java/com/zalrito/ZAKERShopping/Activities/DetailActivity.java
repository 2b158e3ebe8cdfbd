/*
 * Shows a product page in a WebView under a themed top bar with close, back and forward buttons.
 * onCreate checks the installed packages, sizes and skins the bar, and registers a theme receiver
 * that onDestroy unregisters. It then either sends the item id to the TOP API through
 * DetailConvertUrlListener, or loads the intent's "url" extra directly. The package-private static
 * helpers take the activity as an argument; they reset the retry counter and post URL-load or
 * timeout tasks to the WebView's queue. updateNavButtons keeps the back and forward icons in step
 * with the WebView history.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.OnRefreshListener;
import com.zalrito.ZAKERShopping.Views.Component.WebProgressBar;
import com.taobao.top.android.TopAndroidClient;
import com.taobao.top.android.TopParameters;

import java.util.List;

public class DetailActivity extends BaseActivity implements ThemeListener, OnRefreshListener {

	private ImageView closeImageView = null;	//关闭按钮
	private ImageView backImageView = null; //后退按钮	
	private ImageView forwardImageView = null; //前进按钮
	private TextView titleTextView = null; //标题栏域
	/**
	 * Starts at 1; clearRetryCount sets it to -1.
	 */
	int retryCount = 1; //重试次数
	/**
	 * Holds the intent's "url" extra; onCreate loads it directly only when a com.cyanogenmod
	 * package is found.
	 */
	String url = null;
	WebProgressBar progressBar = null; //加载进度条
	WebView webView; //WebView内容

	/**
	 * Set in onCreate by scanning the installed packages for "com.taobao.taobao".
	 */
	boolean isTaobaoInstalled = false;  //是否安装淘宝客户端
	DetailThemeReceiver themeReceiver = null; //订阅主题广播的接收器
	boolean isLoaded = false;

	private DetailWebViewClient webViewClient;

	/**
	 * Writes -1 into the activity's retryCount and returns that same -1, so a caller can reset the
	 * counter inside an expression.
	 */
	static int clearRetryCount(DetailActivity activity) {
		activity.retryCount = -1;
		return -1;
	}

	/**
	 * Posting queues the DetailLoadUrlRunnable to run after the current message instead of loading
	 * inline; webView must already be set by onCreate.
	 */
	static void postUrlTask(DetailActivity activity, String url) {
		activity.webView.post(new DetailLoadUrlRunnable(activity, url));
	}

	/**
	 * Schedules DetailTimeoutRunnable on the WebView's queue, 800 ms from now.
	 */
	static void postDelayedTask(DetailActivity activity) {
		activity.webView.postDelayed(new DetailTimeoutRunnable(activity), 800L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//是否安装淘宝客户端
		PackageManager packageManager = getPackageManager();
        // Flag 0 asks for every installed application with no extra metadata; the loop stops at
        // the first match.
        List<ApplicationInfo> list = packageManager.getInstalledApplications(0);
        isTaobaoInstalled = false;
        for (ApplicationInfo info : list) {
            if ("com.taobao.taobao".equals(info.packageName)) {
            	isTaobaoInstalled = true;
                break;
            }
        }
		
        //发送购买页统计
		AnalyticsHelper.sendScreenView("screen_buypage");
		
		// The layout must be inflated before any findViewById below, or those lookups return null.
		setContentView(R.layout.detail_layout);
		
		//初始化detail页的View
		View topbarLayout = findViewById(R.id.detail_topbar_layout);
		// The bar height and the three square buttons share topBarHeight, so the buttons exactly
		// fill the bar's height.
		ViewGroup.LayoutParams params = topbarLayout.getLayoutParams();
		params.height = DimensionScaler.topBarHeight;
		topbarLayout.setLayoutParams(params);		
		topbarLayout.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		titleTextView = (TextView)findViewById(R.id.detail_topbar_title_textview);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimensionScaler.topBarTextSize);
		titleTextView.setPadding(DimensionScaler.standardSpacing, 0, 0, 0);
		
		closeImageView = (ImageView)findViewById(R.id.detail_topbar_close_imageview);
		params = closeImageView.getLayoutParams();
		params.width = DimensionScaler.topBarHeight;
		params.height = DimensionScaler.topBarHeight;
		closeImageView.setLayoutParams(params);
		closeImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());

		backImageView = (ImageView)findViewById(R.id.detail_topbar_back_imageview);
		params = backImageView.getLayoutParams();
		params.width = DimensionScaler.topBarHeight;
		params.height = DimensionScaler.topBarHeight;
		backImageView.setLayoutParams(params);
		backImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());

		// Listeners are attached once here; updateNavButtons only swaps the icons and leaves them
		// in place.
		backImageView.setOnClickListener(new DetailBackClickListener(this));
		
		forwardImageView = (ImageView)findViewById(R.id.detail_topbar_forward_imageview);
		params = forwardImageView.getLayoutParams();
		params.width = DimensionScaler.topBarHeight;
		params.height = DimensionScaler.topBarHeight;
		forwardImageView.setLayoutParams(params);
		forwardImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		
		forwardImageView.setOnClickListener(new DetailForwardClickListener(this));

		webView = (WebView)findViewById(R.id.detail_webview);
		// 初始化webview
		Intent intent = getIntent();
		// Registered here and unregistered in onDestroy; the action string must match the one the
		// theme broadcast is sent with.
		themeReceiver = new DetailThemeReceiver(this);
		IntentFilter msgFilter = new IntentFilter("com.zalrito.ZAKERShop.themeChangeAction");
		this.registerReceiver(themeReceiver, msgFilter);
		
		if (intent != null) {
			String taobaoId = intent.getStringExtra("taobaoid");
			url = intent.getStringExtra("url");
			Log.d("detail", "before url = " + url);
			// Without a com.cyanogenmod package, the item id is sent for conversion and any
			// loading is left to the listener; url is not loaded in this branch.
			if (!hasCyanogenMod()) {
				Log.d("detail", "taobao id is:" + taobaoId);
				TopAndroidClient client = TopAndroidClient.getAndroidClientByAppKey("YOUR_TAOBAO_APP_KEY");
				TopParameters parameters = new TopParameters();
				parameters.setMethod("taobao.tbk.mobile.items.convert");
				parameters.addFields("click_url");
				// getStringExtra gives null when the intent has no "taobaoid" extra, and that
				// value is passed on as-is.
				parameters.addParam("num_iids", taobaoId);
				
				DetailConvertUrlListener listener = new DetailConvertUrlListener(this);
				client.api(parameters, null, listener, true);
			}
			else {
				loadUrl(url);
			}
		}
		
		webViewClient = new DetailWebViewClient(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With app cache and database storage off and LOAD_NO_CACHE set, each page load goes to
        // the network.
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        // createInstance must run before getInstance, which throws IllegalStateException when no
        // instance exists.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webViewClient);

		webView.setWebChromeClient(new DetailChromeClient(this));
		
		closeImageView.setOnClickListener(new DetailActionClickListener(this));
		
		progressBar = (WebProgressBar)findViewById(R.id.detail_webprogressbar);
		// Sets the icons from the current history; call again whenever navigation changes it.
		updateNavButtons();
	}
	
	final void loadUrl( String url ) {
		Log.d("detail", "toWeb url = " + url );
		webView.loadUrl(url);

	}
	
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Checking the repeat count of 0 means holding Back closes the page once rather than on
        // every repeat. Other keys return false without calling super.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
        	closeWithAnimation();
            return true;
        }
        return false;
    }
	
	public final void closeWithAnimation() {
		// 关闭当前Activity
		this.finish();
		// Called right after finish so the close uses these enter and exit animations instead of
		// the default transition.
		overridePendingTransition(R.anim.slide_scale_in, R.anim.slide_down_out);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The page is stopped and its data cleared first, and destroy comes last because the
		// WebView cannot be used after it.
		if (webView != null) {
			webView.stopLoading();
			webView.clearFormData();
			webView.clearSslPreferences();
			webView.clearHistory();
			webView.clearMatches();
			webView.destroy();
		}
		// Nulling the field after unregistering prevents a second unregister, which would throw
		// IllegalArgumentException.
		if (themeReceiver != null) {
			unregisterReceiver(themeReceiver);
			themeReceiver = null;
		}
	}

	/**
    *更新前一页和后一页按钮的图标
    */
	final void updateNavButtons() {
		// Each button shows its enabled or its disabled drawable, depending on whether the WebView
		// can move in that direction.
		if (webView.canGoBack()) {
			backImageView.setImageResource(R.drawable.icon_web_back);
		} else {
			backImageView.setImageResource(R.drawable.icon_web_back_disable);
		}

		if (webView.canGoForward()) {
			forwardImageView.setImageResource(R.drawable.icon_web_forward);
		} else {
			forwardImageView.setImageResource(R.drawable.icon_web_forward_disable);
		}

	}
	
	@Override
	public final void onRefresh() {
		this.closeWithAnimation();
	}

	@Override
	public final void applyTheme() {
		if (AppConstants.debugMode)
			Log.e("theme", "DetailActivity onThemeChange :");
		View topbarLayout = findViewById(R.id.detail_topbar_layout);
		topbarLayout.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		closeImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		forwardImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		backImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		progressBar.invalidate();
	}
	
	/**
	 * Matches by package-name prefix, so any package whose name starts with "com.cyanogenmod"
	 * counts; returns true at the first match.
	 */
	private boolean hasCyanogenMod() {
	    PackageManager pm = getPackageManager();
	    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
	    boolean result = false;

	    for (ApplicationInfo packageInfo : packages) {
	         if ( packageInfo.packageName.startsWith("com.cyanogenmod")) {
	             result = true; 
	             break;
	            }
	    }
	    return result;
	}


}
