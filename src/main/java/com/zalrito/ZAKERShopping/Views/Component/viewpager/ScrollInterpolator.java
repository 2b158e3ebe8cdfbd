/*
 * Quintic ease-out curve f(t) = (t-1)^5 + 1: it moves fast early and slows near t = 1, where it
 * reaches 1.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import android.view.animation.Interpolator;

final class ScrollInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        t -= 1.0;
        return t * t * t * t * t + 1.0f;
    }
}
