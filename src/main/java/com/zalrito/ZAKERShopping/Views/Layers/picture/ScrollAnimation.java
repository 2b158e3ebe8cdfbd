/*
 * Animation that scrolls the zoom view by a total of dx and dy, applying in each frame only the
 * change since the previous frame.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScrollAnimation extends Animation {

	private float accumulatedInterp = 0.0f;
	private int dx;
	private int dy;
	ZoomImageView zoomView;

	public ScrollAnimation(ZoomImageView view, int dx, int dy) {
		super();
		zoomView = view;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// For example, dx 100 with interpolated time moving from 0.2 to 0.5 scrolls 30 pixels. Int
		// truncation can leave the total slightly short.
		float diff = interpolatedTime - accumulatedInterp;
		zoomView.scrollBy((int) (this.dx * diff), (int) (diff * this.dy));
		accumulatedInterp = interpolatedTime;
	}
}
