/*
 * Animation listener for a toast view that calls the view's dismiss callback when the animation
 * ends; start and repeat have no visible effect.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.animation.Animation;

final class ToastAnimationListener implements Animation.AnimationListener {
final ToastContentView view;

    ToastAnimationListener(ToastContentView toastcontentview) {
        view = toastcontentview;
    }
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		if (view.listener != null) {
			ToastDismissCallback callback = view.listener;
		}
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// The listener is read at end time, and ToastQueueRunnable sets it just before it starts
		// the hide animation.
		if (view.listener != null) {
			view.listener.onDismissed();
		}
	}
}
