package com.zalrito.ZAKERShopping.Views.Layers;

import android.view.animation.Animation;

/**
 * Listener of the sixth and last strap animation; the chain ends here.
 */
final class StrapLastScaleListener implements Animation.AnimationListener {
	final StrapAnimationRunner runner;

	StrapLastScaleListener(StrapAnimationRunner runner) {
		this.runner = runner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
