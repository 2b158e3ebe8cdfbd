/*
 * Listens to the forward transition. At start it raises the overlay, hides the source image and
 * reports the start with out set to false. At end it shows the overlay and hands completion to
 * AnimationEndTask.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.view.View;
import android.view.animation.Animation;

final class TransitionAnimationListener implements Animation.AnimationListener {
    final TransitionImageView view;

    TransitionAnimationListener(TransitionImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.bringToFront();
        view.sourceImageView.setVisibility(View.INVISIBLE);
        if (view.listener != null) {
            view.listener.onTransitionStart(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        // Completion runs 50 ms later from the view's message queue, not inside this callback.
        view.postDelayed(new AnimationEndTask(this), 50);
    }

}
