package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.view.animation.Animation;

/**
 * Listener of the last step of the drop chain. The first step marked the view as dismissed; once
 * the drop has finished, the ad takes taps and drags again.
 */
final class DropAnimationEndListener implements Animation.AnimationListener {
	final DropADContentView contentView;

	DropAnimationEndListener(DropADContentView contentView) {
		this.contentView = contentView;
	}

	public final void onAnimationEnd(Animation animation) {
		this.contentView.dismissed = false;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
