/*
 * Animation used as a frame clock for ZoomImageView. Each step interpolates the scale, the screen
 * offsets and the bottom clip, then installs the new matrix on the view and redraws, leaving the
 * Transformation untouched.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ZoomAnimation extends Animation
{
	float startScale;
	float baseScale;
	float startX;
	float endX;
	float startY;
	float endY;
	int startTop;
	int endTop;

	ZoomImageView view;
	Matrix matrix;
	final ZoomImageView owner;

	public ZoomAnimation(ZoomImageView owner, ZoomImageView v,int startTop, int endTop, float startScale, float startX, float endX, float startY, float endY)
	{
		super();

		this.owner= owner;
		this.startTop = startTop;
		this.endTop = endTop;

		this.view = v;

		this.startScale = startScale;
		this.matrix = v.getDrawMatrix();

		float[] values = new float[9];
		this.matrix.getValues(values);
		// The starting scale is read from the view's current draw matrix, so that matrix must
		// already exist.
		this.baseScale = values[0];
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		int bottomOffset = (int)(this.startTop + (this.endTop - this.startTop) * interpolatedTime);
		Matrix m = new Matrix();
		float s = this.baseScale + (this.startScale - this.baseScale) * interpolatedTime;
		// Dividing the offset by s before postScale makes the screen offset equal the interpolated
		// value: with s 2 and x 100 the translate is 50, and scaling doubles it back to 100.
		float translateY = (this.startY + (this.endY - this.startY) * interpolatedTime) / s;
		m.postTranslate((this.startX + (this.endX - this.startX) * interpolatedTime) / s, translateY);
		m.postScale(s, s, 0.0F, 0.0F);
		this.owner.matrix = m;
		this.view.setMatrix(m, bottomOffset);
		this.view.postInvalidate();
	}
}
