/*
 * Fades the home view's cover from fully opaque to transparent over 300 ms; the attached
 * CoverFadeListener removes the cover once the animation ends.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class CoverFadeTask implements Runnable {

    final HomeLayoutView homeView;

    CoverFadeTask(final HomeLayoutView view) {
        homeView = view;
    }

    @Override
    public final void run() {
        Animation movieAnimation = new AlphaAnimation(1f, 0);
        movieAnimation.setDuration(300);
        // Needs coverView to still be set; onLocalLoadingFinished posts this task only while the
        // cover is a child.
        homeView.coverView.startAnimation(movieAnimation);
        movieAnimation.setAnimationListener(new CoverFadeListener(this));
    }
}
