/*
 * Cubic ease-out: the output (input-1)³+1 rises fast and then flattens, so 0.5 maps to 0.875.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {

	@Override
	  public final float getInterpolation(float input) {
	    return ((input -= 1) * input * input + 1);
	  }
}
