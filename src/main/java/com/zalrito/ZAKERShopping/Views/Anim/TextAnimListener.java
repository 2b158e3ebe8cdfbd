/*
 * Tracks a TextAnimView reveal: sets the animating flag on start, and on end clears it and sets
 * the visibility. Because reverse is false, the end step makes the view VISIBLE.
 */
package com.zalrito.ZAKERShopping.Views.Anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画事件监听器
 */
final class TextAnimListener implements Animation.AnimationListener {
	final TextAnimView view;
	/**
	 * Fixed to false by the only constructor.
	 */
	final boolean reverse;

	TextAnimListener(TextAnimView v) {
		view = v;
		reverse = false;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		view.animating = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.animating = false;
		final int visibility = reverse ? View.INVISIBLE : View.VISIBLE;
		view.setVisibility(visibility);
	}

}
