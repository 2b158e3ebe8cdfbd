package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.view.animation.Animation;

/**
 * At the end of a zoom (double-tap zoom or zoom back to fit), takes the scale reached and lets the image be dragged again;
 * back at fit scale, the picture pages and taps again.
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
        if (view.currentScale == view.fitScale)
            view.touchMode = 0;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
