/*
 * Tracks an animation on a DropADContentView: dismissed is true while the animation runs and false
 * once it ends. After it ends, the content view's listener, if any, gets onShow.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.view.animation.Animation;

final class DropADAnimationListener implements Animation.AnimationListener {
	final DropADContentView contentView;

	DropADAnimationListener(DropADContentView paramDropADContentView) {
		this.contentView = paramDropADContentView;
	}

	public final void onAnimationEnd(Animation paramAnimation) {
		this.contentView.dismissed = false;
		if (this.contentView.listener != null)
			contentView.listener.onShow();
	}

	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	public final void onAnimationStart(Animation paramAnimation) {
		this.contentView.dismissed = true;
	}
}
