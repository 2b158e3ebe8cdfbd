package com.zalrito.ZAKERShopping.Views.Component;

/**
 * Notified when a toast view's animation ends.
 */
public interface ToastDismissCallback {
	public void onDismissed();
}
