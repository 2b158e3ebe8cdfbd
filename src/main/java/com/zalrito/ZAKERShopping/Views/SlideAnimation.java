/*
 * Animates SlidingLayerView's offset linearly between two values and redraws each frame; the
 * Transformation is left untouched.
 */
package com.zalrito.ZAKERShopping.Views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SlideAnimation extends Animation {

    private float offsetFr;

    private float offsetTo;
    final SlidingLayerView slideView;

    public SlideAnimation(SlidingLayerView slidingLayerView, float fromOffset, float toOffset) {
        super();
        this.slideView = slidingLayerView;
        offsetFr = fromOffset;
        offsetTo = toOffset;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime is already eased by the interpolator; e.g. 800 to 0 at 0.25 gives
        // offset 600.
        slideView.offset = offsetFr + (offsetTo - offsetFr) * interpolatedTime;
        slideView.postInvalidate();
    }
}
