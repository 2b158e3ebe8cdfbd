package com.zalrito.ZAKERShopping.Views.Component;

/**
 * Callback pair that reports a selected index and a changed index.
 */
public interface PageChangeCallback {
	
	public void onIndexSelected(int index);
	public void onIndexChanged(int index);
}
