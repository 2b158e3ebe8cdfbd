/*
 * Chains strap animations one after another: each listener holds the animation to play next and
 * starts it on the runner's strap view when the one it listens to ends.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * When one strap animation ends, starts the next one on the same strap.
 */
final class StrapScaleListener implements Animation.AnimationListener {
	final StrapAnimationRunner runner;
	final ScaleAnimation next;

	StrapScaleListener(StrapAnimationRunner runner, ScaleAnimation next) {
		this.runner = runner;
		this.next = next;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Started from onAnimationEnd, so each step begins only after the previous step on the
		// strap has finished.
		runner.view.strapView.startAnimation(next);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
