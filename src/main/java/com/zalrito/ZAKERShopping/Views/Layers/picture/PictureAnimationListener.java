/*
 * Listener on the button bar's second entry animation. Its start makes the page indicator and
 * button bar visible, both hidden since the layer was built. Its end schedules ResetAnimatingTask
 * after 50 ms to clear the layer's animating flag.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.view.View;
import android.view.animation.Animation;

final class PictureAnimationListener implements Animation.AnimationListener {
    final PictureLayer layer;

    PictureAnimationListener(PictureLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.layer.indicator.setVisibility(View.VISIBLE);
        this.layer.listLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.layer.postDelayed(new ResetAnimatingTask(this), 50L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
