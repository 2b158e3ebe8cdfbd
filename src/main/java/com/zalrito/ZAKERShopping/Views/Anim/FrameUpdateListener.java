/*
 * Turns each animated integer into the vertical offset of the incoming page and then redraws the
 * surface.
 */
package com.zalrito.ZAKERShopping.Views.Anim;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * 帧刷新
 */
final class FrameUpdateListener implements AnimatorUpdateListener {
	private final LayerAnimateView view;

	FrameUpdateListener(LayerAnimateView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		this.view.offset = (Integer) animation.getAnimatedValue();

		// A left swipe animates from 0 to -distance, so adding distance runs the offset from
		// distance down to 0; for example, distance 1000 and value -250 give 750. A right swipe
		// keeps the raw value.
		if (this.view.direction == this.view.leftDirection) {
			this.view.offset = this.view.distance + this.view.offset;
		}
		if (this.view.direction == this.view.rightDirection) {
			this.view.offset = this.view.offset;
		}
		this.view.drawOffset();

	}
}
