/*
 * Watches the browse activity's WebView and turns the query string of each finished page into
 * actions. A _finish=Y page ends a login, possibly saving a name and, in the "name" form, the
 * _suid and _sucode values. A _finish=N page closes the activity, an _appstore=Y page opens an app
 * store URL, and a zks_share page starts a Weixin share. The class also drives the progress bar
 * and replaces failed loads with a bundled error page. parseQuery supplies the key/value map, and
 * the remaining overrides only defer to WebViewClient.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;

import java.util.HashMap;
import java.util.Map;

final class WebBrowseViewClient extends WebViewClient
{
    WebBrowseViewClient(WebBrowseActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    private static Map<String, String> parseQuery(String url) {
        Map<String, String> keyValueMap = new HashMap<String, String>();
        String str0 = "";
        String str1 = "";

        try {
            StringBuilder builder = new StringBuilder(url);
            // With no '?' in the URL, index0 is -1 and substring(0) returns the whole URL, so the
            // whole URL is scanned as if it were the query.
            int index0 = builder.indexOf("?");
            String str2 = builder.toString().substring(index0 + 1);
            // Trace for "a=1&b&c=3": the first pass stores a=1 and leaves "b&c=3". The second pass
            // stores b with an empty value and leaves "c=3". The third pass finds no '&' and
            // breaks, and the code after the loop stores c=3.
            while (true) {
                index0 = str2.indexOf('=');
                int index1 = str2.indexOf('&');
                // Only segments followed by '&' are handled inside the loop. A rest of one char or
                // less, such as a lone "&", also ends the loop.
                if ((index1 == -1) || (str2.trim().length() <= 1)) {
                    break;
                }
                // A segment with no '=' before the next '&' is stored as a key with an empty
                // value.
                if ((index0 == -1) || (index0 > index1)) {
                    keyValueMap.put(str2.substring(0, index1), "");
                    str2 = str2.substring(index1 + 1);
                    continue;
                }
                str0 = str2.substring(0, index0);
                str1 = str2.substring(1 + index0, index1);
                keyValueMap.put(str0, str1);
                str2 = str2.substring(index1 + 1);
            }

            // index0 still holds the position of '=' in the last segment. A final segment without
            // '=', such as "flag", is therefore dropped. Values are stored undecoded, and a
            // repeated key keeps its last value.
            if (index0 != -1) {
				str0 = str2.substring(0, index0);
				str1 = str2.substring(1 + index0);
				keyValueMap.put(str0, str1);
			}
        } catch (Exception e) {
            // Any exception leaves the entries parsed so far in the returned map.
            e.printStackTrace();
        }

        return keyValueMap;
    }
    
    public final void onLoadResource(WebView webview, String s)
    {
        super.onLoadResource(webview, s);
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        return super.shouldOverrideUrlLoading(webview, s);
    }

    // The query parameters of the finished page drive login, close, app store and share actions
    public final void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        Log.e("Web", " :" + url);
        activity.progressBar.setProgress(100);
        activity.progressBar.setVisibility(View.GONE);
        // Both flags gather the outcome of the branches below. finishLogin then runs at most once,
        // after all of them.
        boolean shareRequested = false;
        boolean loginFinished = false;
        if (url != null) {
            Log.e("web", "   after :" + url);
            Map<String, String> map = parseQuery(url);
            Log.e("web", "   after :" + AppUtils.urlDecode(url));
            // _finish=Y ends a login. Its three sub-cases differ only in what is saved before
            // finishLogin: loginName, or name together with _suid and _sucode, or nothing.
            if (map.containsKey("_finish") && map.get("_finish").equals("Y")) {
                if (map.containsKey("loginName")) {
                    activity.shareName = map.get("loginName");
                    loginFinished = true;
                } else if (map.containsKey("name")) {
                	activity.shareName = map.get("name");
					// A missing _suid or _sucode key yields null, which is passed to putString
					// unchanged.
					String suid = map.get("_suid");
					String sucode = map.get("_sucode");
					SettingsStore settingsStore = SettingsStore.getInstance(activity);
					settingsStore.putString(R.string.qqzone_suid_key,
							suid);
					settingsStore.putString(
							R.string.qqzone_sucode_key, sucode);
					loginFinished = true;
				} else {
					loginFinished = true;
				}
            } else {
				// A _finish value other than Y or N, or no _finish at all, falls through to the
				// app store and share checks.
				if (map.containsKey("_finish")
						&& map.get("_finish").equals("N")) {
					activity.closeActivity();
				} else {
					if (map.containsKey("_appstore")
							&& map.get("_appstore").equals("Y")) {
						// A missing url key passes null to openAppStore.
						String appStoreUrl = map.get("url");
						activity.openAppStore(appStoreUrl);
					} else if ((map != null) && (map.containsKey("zks_share")) && map.containsKey("zks_title") && map.containsKey("zks_weburl")) {
						shareRequested = true;
						activity.shareTitle = map.get("zks_title");
						activity.shareUrl = map.get("zks_weburl");
					}
				}
				if (shareRequested) {
					String scene = map.get("zks_scence");
					// Only a zks_scence value of exactly "0" passes false as the third argument.
					// Any other value, or a missing key, passes true. For example, zks_scence=1
					// passes true.
					if (!TextUtils.isEmpty(scene) && "0".equals(scene)) {
						activity.shareToWeixin(activity.shareTitle, activity.shareUrl, false);
					} else {
						activity.shareToWeixin(activity.shareTitle, activity.shareUrl, true);
					}
					// pendingFlag is set only after a share request from this page.
					activity.pendingFlag = true;
				}
			}
        }
        // Only the _finish=Y branch sets loginFinished, so finishLogin runs for no other page.
        if (loginFinished) {
            activity.finishLogin();
        }
    }
    
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Each page start shows the bar again at 0. WebBrowseChromeClient then raises it during
        // the load, and onPageFinished hides it.
        activity.progressBar.setProgress(0);
    }
    
    public final void doUpdateVisitedHistory(WebView webview, String s, boolean flag)
    {
        super.doUpdateVisitedHistory(webview, s, flag);
    }

    public final void onTooManyRedirects(WebView webview, Message message, Message message1)
    {
        super.onTooManyRedirects(webview, message, message1);
    }

    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
    	// Any load error replaces the page with the bundled error.html. That page later passes
    	// through onPageFinished, where its URL has no '?', '=' or '&', so parseQuery returns an
    	// empty map and no action fires.
    	activity.webView.loadUrl("file:///android_asset/error.html");
        super.onReceivedError(webview, i, s, s1);
    }

    public final void onFormResubmission(WebView webview, Message message, Message message1)
    {
        super.onFormResubmission(webview, message, message1);
    }

    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
    }

    public final void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpauthhandler, String s, String s1)
    {
        super.onReceivedHttpAuthRequest(webview, httpauthhandler, s, s1);
    }
    
    public final boolean shouldOverrideKeyEvent(WebView webview, KeyEvent keyevent)
    {
        return super.shouldOverrideKeyEvent(webview, keyevent);
    }
 
    public final void onUnhandledKeyEvent(WebView webview, KeyEvent keyevent)
    {
        super.onUnhandledKeyEvent(webview, keyevent);
    }

    public final void onScaleChanged(WebView webview, float f, float f1)
    {
        super.onScaleChanged(webview, f, f1);
    }
    
    final WebBrowseActivity activity;
	
}
