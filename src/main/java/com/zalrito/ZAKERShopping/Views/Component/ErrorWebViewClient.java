/*
 * Replaces any page that fails to load in CommentDialog's web view with the bundled error.html
 * asset.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web错误显示View
 * 
 * @Title: ErrorWebViewClient
 */
final class ErrorWebViewClient extends WebViewClient {
	final CommentDialog dialog;

	ErrorWebViewClient(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		dialog.webView.loadUrl("file:///android_asset/error.html");
	}
}
