/*
 * Swings a CompassLoadingView's rotationAngle from -45 to 45 degrees and invalidates the view each
 * frame so it redraws.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 指南针动画
 * 
 * @Title: CompassAnimation
 */
final class CompassAnimation extends Animation {
	final CompassLoadingView view;
	private float startAngle = -45;
	private float endAngle = 45;

	public CompassAnimation(CompassLoadingView view) {
		this.view = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (startAngle != endAngle) {
			// Example: at interpolatedTime 0.5 the angle is 0.
			view.rotationAngle = startAngle + ((endAngle - startAngle) * interpolatedTime);
			view.invalidate();
		}
	}
}
