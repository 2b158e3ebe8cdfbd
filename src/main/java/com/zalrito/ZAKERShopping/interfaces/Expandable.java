package com.zalrito.ZAKERShopping.interfaces;

/**
 * Listener of the image fly-in/fly-out between a page and full screen. The argument is true when
 * the image returns to its page. TransitionLayer answers onTransitionStart/End, DetailLayer
 * onVisibilityChange/onExpandChanged.
 */
public interface Expandable {
	default void onTransitionStart(boolean back) {
		onVisibilityChange(back);
	}

	default void onTransitionEnd(boolean back) {
		onExpandChanged(back);
	}

	default void onVisibilityChange(boolean back) {
	}

	default void onExpandChanged(boolean back) {
	}
}
