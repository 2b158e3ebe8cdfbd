package com.zalrito.ZAKERShopping.Views.Component;

import android.view.animation.Animation;

/**
 * Labels the thumb with its page once the slide to it ends.
 */
final class PageAnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final PageSlider slider;

	PageAnimationListener(PageSlider slider) {
		this.slider = slider;
	}

	public final void onAnimationEnd(Animation animation) {
		// recycle() may have dropped the label meanwhile.
		if (slider.currentLabel != null) {
			slider.currentLabel.setText("" + slider.currentPage);
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
