/*
 * Receives the toolbar's back clicks; ListSlidingView implements it.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

public interface OnBackListener {
	public void onBackClicked();
}
