/*
 * Drives the detail activity's WebView. It shows and fills the progress bar while a page loads,
 * hides the bar and refreshes the back and forward buttons when a page finishes, and sends taobao,
 * itaobao and intent scheme links to an external activity instead of loading them. The remaining
 * callbacks only log and defer to the default WebViewClient behaviour.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient
{	
    DetailWebViewClient(DetailActivity activity) {
    	this.activity = activity;
    }
    
    public final void onLoadResource(WebView view, String url)
    {
        super.onLoadResource(view, url);
        Log.e("Weibo", " onLoadResource "+url);

    }

    // Taobao app links are handed to the installed app instead of the WebView
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	// This starts as true, so a link with one of the three schemes is always reported as
    	// handled, even when the app is not installed or starting it fails. The WebView therefore
    	// never loads such a URL itself.
    	boolean returnValue = true;
    	Log.d("Weibo", "shouldOverrideUrlLoading  url = "+url);
    	Uri uri = Uri.parse(url);
    	String scheme = uri.getScheme();
    	// The comparison ignores case, so "TAOBAO:" matches as well. A URL with no scheme gives
    	// null, which equalsIgnoreCase treats as no match.
    	boolean isStartTaobao = ("taobao".equalsIgnoreCase(scheme) || "itaobao".equalsIgnoreCase(scheme) || "intent".equalsIgnoreCase(scheme));
    	if (isStartTaobao) {
    		// When isTaobaoInstalled is false, the link is swallowed and no navigation happens at
    		// all.
    		if (activity.isTaobaoInstalled) {
				Intent intent = new Intent();
				intent.setData(uri);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// A null component leaves it to the system to resolve an activity for the URI
				// within the BROWSABLE category.
				intent.setComponent(null);
				try {
					activity.startActivity(intent);
					// The delayed task is posted only after startActivity returns without
					// throwing.
					DetailActivity.postDelayedTask(activity);
				} catch (Exception e) {
					// If the start fails, isLoaded is set to true. Any DetailTimeoutRunnable that
					// runs afterwards then leaves the activity open.
					activity.isLoaded = true;
					e.printStackTrace();
				}
			}
    	}else{
			// Any other scheme, such as http or https, falls to the default, which returns false
			// and lets the WebView load the page.
			returnValue = super.shouldOverrideUrlLoading(view, url);
        }
        return returnValue;
    }

    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        Log.d("weibo", "onPageFinished....url = "+url);
        // The bar is set to full and hidden, and updateNavButtons then runs after each finished
        // page so the back and forward buttons follow the WebView history.
        activity.progressBar.setProgress(100);
        activity.progressBar.setVisibility(View.GONE);
        activity.updateNavButtons();
    }

    public final  void onPageStarted(WebView view, String url, Bitmap bitmap)
    {
        super.onPageStarted(view, url, bitmap);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Each new page makes the bar visible again at 1, and DetailChromeClient then overwrites
        // that value with real progress.
        activity.progressBar.setProgress(1);
        Log.e("Weibo", " onPageStarted "+url);
    }
    
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
    {
        super.doUpdateVisitedHistory(view, url, isReload);
        Log.e("Weibo", " doUpdateVisitedHistory "+url);
     }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        boolean isStartTaobao = ((failingUrl.indexOf("taobao://") != -1) || (failingUrl.indexOf("itaobao://") != -1));
    	super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("Weibo", " isStartTaobao = "+isStartTaobao+" onReceivedError "+description+"  failingUrl :"+failingUrl);
    }

    public final void onFormResubmission(WebView view, Message dontResend, Message resend)
    {
    	Log.i("Study","onFormResubmission is run!");
        super.onFormResubmission(view, dontResend, resend);
    }

    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
    	Log.i("Study","onReceivedSslError is run!");
        super.onReceivedSslError(view, handler, error);
    }

    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
    {
    	Log.i("Study","onReceivedHttpAuthRequest is run!");
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }
    
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent keyEvent)
    {
    	Log.i("Study","shouldOverrideKeyEvent is run!");
        return super.shouldOverrideKeyEvent(view, keyEvent);
    }
 
    public final void onUnhandledKeyEvent(WebView view, KeyEvent keyEvent)
    {
    	Log.i("Study","onUnhandledKeyEvent is run!");
        super.onUnhandledKeyEvent(view, keyEvent);
    }

    public final void onScaleChanged(WebView view, float oldScale, float newScale)
    {
    	Log.i("Study","onScaleChanged is run!");
        super.onScaleChanged(view, oldScale, newScale);
    }
	
    final DetailActivity activity;
}
