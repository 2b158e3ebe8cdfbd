/*
 * Quintic ease-out curve f(t) = (t-1)^5 + 1, so f(0) = 0, f(0.5) ≈ 0.97 and f(1) = 1.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import android.view.animation.Interpolator;

final class ADScrollInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        t -= 1.0;
        return t * t * t * t * t + 1.0f;
    }
}
