package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.view.animation.Animation;

/**
 * At the end of a zoom (double-tap zoom or zoom back to fit), takes the scale reached and lets the image be dragged again.
 */
final class ZoomEndListener implements Animation.AnimationListener {
    final ZoomImageView view;

    ZoomEndListener(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.currentMatrix.getValues(view.matrixValues);
        view.currentScale = view.matrixValues[0];
        view.scrollEnabled = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
