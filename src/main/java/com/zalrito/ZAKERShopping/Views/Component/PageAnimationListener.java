package com.zalrito.ZAKERShopping.Views.Component;

import android.view.animation.Animation;

/**
 * Every callback is empty, so attaching this listener changes nothing.
 */
final class PageAnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final PageSlider slider;

	PageAnimationListener(PageSlider slider) {
		this.slider = slider;
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
