/*
 * Runs the strap animation on a CategoryView's strapView as a chain of six scale animations loaded
 * from resources. The first one is started directly. Each of the first five is paired, through a
 * StrapScaleListener holding this runner, with the animation that follows it, and the sixth gets a
 * StrapLastScaleListener that closes the chain.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.zalrito.ZAKERShopping.R;

final class StrapAnimationRunner implements Runnable {
	final CategoryView view;
	
	StrapAnimationRunner(final CategoryView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		final ScaleAnimation scale_1 = (ScaleAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.strap_scale_1),
				scale_2 = (ScaleAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.strap_scale_2),
				scale_3 = (ScaleAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.strap_scale_3),
				scale_4 = (ScaleAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.strap_scale_4),
				scale_5 = (ScaleAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.strap_scale_5),
				scale_6 = (ScaleAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.strap_scale_6);
		
		// The listeners are attached right after the first animation is started, and every step
		// shares this runner.
		view.strapView.startAnimation(scale_1);
		scale_1.setAnimationListener(new StrapScaleListener(this, scale_2));
		scale_2.setAnimationListener(new StrapScaleListener(this, scale_3));
		scale_3.setAnimationListener(new StrapScaleListener(this, scale_4));
		scale_4.setAnimationListener(new StrapScaleListener(this, scale_5));
		scale_5.setAnimationListener(new StrapScaleListener(this, scale_6));
		scale_6.setAnimationListener(new StrapLastScaleListener(this));
	}
}
