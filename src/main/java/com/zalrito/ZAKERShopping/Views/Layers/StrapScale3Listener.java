package com.zalrito.ZAKERShopping.Views.Layers;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * When strap animation 3 ends, starts animation 4 on the same strap.
 */
final class StrapScale3Listener implements Animation.AnimationListener {
	final StrapAnimationRunner runner;
	final ScaleAnimation next;

	StrapScale3Listener(StrapAnimationRunner runner, ScaleAnimation next) {
		this.runner = runner;
		this.next = next;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		runner.view.strapView.startAnimation(next);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
