package com.zalrito.ZAKERShopping.interfaces;

/**
 * Callbacks of Views/Anim/LayerAnimateView's snapshot swipe (PageSwitchView).
 */
public interface PageSwitchDelegate {
	void onSwapBegin();

	void onSwipeLeftDone();

	void onSwipeRightDone();
}
