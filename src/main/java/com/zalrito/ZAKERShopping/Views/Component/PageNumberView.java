/*
 * White, centred text label sized in pixels from DimensionScaler.pageNumberTextSize; PageSlider
 * builds two, one for the resting thumb and one shown while dragging.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.Utils.DimensionScaler;

final class PageNumberView extends TextView {
	final PageSlider slider;

	public PageNumberView(PageSlider slider,Context context) {
		super(context);
		this.slider = slider;
		this.setTextColor(android.graphics.Color.WHITE);
		this.setGravity(Gravity.CENTER);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.pageNumberTextSize);
	}

}
