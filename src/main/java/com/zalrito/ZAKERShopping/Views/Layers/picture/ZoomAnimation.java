/*
 * Animation that zooms the picture about the view's focusPoint from fromScale to toScale,
 * rewriting currentMatrix each frame.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ZoomAnimation extends Animation {

	ZoomImageView zoomView;
	float fromScale;
	float toScale;
	Matrix startMatrix;

	public ZoomAnimation(ZoomImageView view, float fromScale, float toScale) {
		super();
		zoomView = view;
		this.fromScale = fromScale;
		this.toScale = toScale;
		startMatrix = new Matrix(zoomView.baseMatrix);
		// The start matrix is the fitted matrix scaled to the final size; for example, fit 0.5 and
		// toScale 1.0 give a factor of 2.
		float deltaScale = toScale / zoomView.fitScale;
		startMatrix.postScale(deltaScale, deltaScale, zoomView.focusPoint.x,
				zoomView.focusPoint.y);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Each frame scales back from that end matrix: the factor is fromScale/toScale at time 0
		// and 1 at time 1.
		float deltaScale = ((this.toScale - this.fromScale) * interpolatedTime + this.fromScale)
				/ this.toScale;
		zoomView.currentMatrix.set(startMatrix);
		zoomView.currentMatrix.postScale(deltaScale, deltaScale,
				zoomView.focusPoint.x, zoomView.focusPoint.y);
		zoomView.applyMatrix();
	}
}
