/*
 * Makes the toast's container visible and plays the toast_in animation on it.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalrito.ZAKERShopping.R;

final class ToastShowRunnable implements Runnable {
final ToastContentView view;
    ToastShowRunnable( ToastContentView toastcontentview) {
        view = toastcontentview;
    }

	@Override
	public final void run() {
	    view.container.setVisibility(View.VISIBLE);
	    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.toast_in);
	    // Clearing first stops any animation still running on the container, so the entry
	    // animation starts from its beginning.
	    view.container.clearAnimation();
	    view.container.startAnimation(animation);
	}
}
