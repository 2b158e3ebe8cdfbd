/*
 * Listens to the reverse transition. At start it marks the overlay as animating, raises it, shows
 * it and reports the start with out set to true. At end it shows the source image again, hides the
 * overlay, clears the flag and reports the end.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.view.View;
import android.view.animation.Animation;

final class ReverseAnimationListener implements Animation.AnimationListener {
    final TransitionImageView view;

    ReverseAnimationListener(TransitionImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.animating = true;
        view.bringToFront();
        view.setVisibility(View.VISIBLE);
        if (view.listener != null) {
            view.listener.onTransitionStart(true);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.sourceImageView.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
        // Unlike the forward end, canReturn stays false here, so another reverse needs another
        // forward run first.
        view.animating = false;
        if (view.listener != null) {
            view.listener.onTransitionEnd(true);
        }
    }

}
