package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.view.animation.Animation;

/**
 * When the first entry animation of the size indicator ends, starts the second one on it.
 */
final class IndicatorAnimationListener implements Animation.AnimationListener {
    final PictureLayer layer;
    final Animation next;

    IndicatorAnimationListener(PictureLayer layer, Animation next) {
        this.layer = layer;
        this.next = next;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.layer.indicator.startAnimation(next);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
