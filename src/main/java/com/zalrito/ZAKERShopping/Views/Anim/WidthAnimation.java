/*
 * An Animation that applies no transformation; it moves the right edge of the owning view's
 * clipRect and invalidates the view on each step.
 */
package com.zalrito.ZAKERShopping.Views.Anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 宽度动画
 */
final class WidthAnimation extends Animation {
	final TextAnimView view;
	int target, start = 0;

	public WidthAnimation(TextAnimView animClipView, int width) {
		super();
		view = animClipView;
		target = width;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear from start (0) to target; for example, target 400 at interpolatedTime 0.25 gives
		// 100.
		int current = (int) (start + (target - start) * interpolatedTime);
		view.clipRect.set(view.clipRect.left, view.clipRect.top, current, view.clipRect.bottom);
		view.invalidate();
	}

}
