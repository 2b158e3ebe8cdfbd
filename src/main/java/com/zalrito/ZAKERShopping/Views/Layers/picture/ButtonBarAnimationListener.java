package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.view.animation.Animation;

/**
 * When the first entry animation of the button bar ends, starts the second one on it.
 */
final class ButtonBarAnimationListener implements Animation.AnimationListener {
    final PictureLayer layer;
    final Animation next;

    ButtonBarAnimationListener(PictureLayer layer, Animation next) {
        this.layer = layer;
        this.next = next;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.layer.listLayer.startAnimation(next);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
