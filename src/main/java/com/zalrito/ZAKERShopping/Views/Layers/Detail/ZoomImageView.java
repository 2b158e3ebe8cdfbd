/*
 * Draws one bitmap through a matrix, clipping bottomOffset pixels off the bottom. The caller sets
 * bitmap, thumbnailView and animatedView, then calls fitBitmap, which sets a cover-scaled matrix
 * above topOffset and remembers that scale and those offsets. zoomIn animates through
 * ZoomAnimation on animatedView to a whole-bitmap fit, and ZoomShowListener with ZoomShowEndTask
 * sets zoomed. zoomOut uses ZoomHideListener to animate back to the remembered state.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.interfaces.Expandable;

public final class ZoomImageView extends View {
	Bitmap bitmap;
	boolean zoomed = false;
	Paint paint = new Paint(6);
	int bottomOffset = 0;
	int topOffset = 0;
	Expandable zoomListener;
	Matrix matrix = null;
	float scale;
	float translateX = 0.0F;
	float translateY = 0.0F;
	int animDuration;
	boolean animating;
	ImageView thumbnailView;
	View animatedView;

	public ZoomImageView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		// Animation length in ms is 300 on API 11 and up; below that it is 350 when screenHeight
		// exceeds 960, otherwise 250.
		this.animDuration = Build.VERSION.SDK_INT >= 11 ? 300 : AppConstants.screenHeight > 960 ? 350 : 250;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Without both a matrix and a bitmap, only plain View drawing runs, so just the white
		// background shows.
		if ((this.matrix == null) || (this.bitmap == null)) {
			super.onDraw(canvas);
		} else {
			canvas.clipRect(new Rect(0, 0, getWidth(), getHeight() - this.bottomOffset));
			canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
		}
	}

	public final void setMatrix(Matrix matrix, int bottomOffset) {
		this.bottomOffset = bottomOffset;
		this.matrix = matrix;
		float[] values = new float[9];
		matrix.getValues(values);
	}

	public final Matrix getDrawMatrix()
	{
		return this.matrix;
	}

	// Scales the bitmap to cover the area above topOffset, centred.
	public final void fitBitmap(int topOffset)
	{
		this.topOffset = topOffset;

		int viewWidth = getWidth();
		int viewHeight = getHeight() - topOffset;

		Rect bounds = new Rect();
		bounds.set(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
		Matrix matrix = new Matrix();

		// Cover scale, the larger of the two fits: a 200x100 bitmap over a 400x600 area has 0.5 <
		// 1.5, so scale is 600/100 = 6. The resulting 1200-pixel width overflows, giving an offset
		// of (400 - 1200) / 2 = -400.
		float scale = 1.0F * bounds.height() / bounds.width() < 1.0F * viewHeight / viewWidth ? 1.0F * viewHeight / bounds.height() : 1.0F * viewWidth / bounds.width();
		matrix.postTranslate((viewWidth - scale * bounds.width()) / 2.0F / scale, (viewHeight - scale * bounds.height()) / 2.0F / scale);
		matrix.postScale(scale, scale);

		float[] values = new float[9];
		matrix.getValues(values);

		setMatrix(matrix, topOffset);
		this.scale = values[0];
		this.translateX = values[2];
		this.translateY = values[5];
		invalidate();
	}

	/**
	 * Animates from the remembered cover state to the full fit while the clip shrinks from
	 * topOffset to 0; zoomed becomes true only when ZoomShowEndTask runs.
	 */
	public final void zoomIn()
	{
		this.animating = true;
		float[] fitValues = computeFitScale();
		ZoomAnimation animation = new ZoomAnimation(this, this, this.topOffset, 0, fitValues[0], this.translateX, fitValues[1], this.translateY, fitValues[2]);
		animation.setDuration(this.animDuration);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new ZoomShowListener(this));

		this.animatedView.startAnimation(animation);
	}

	/**
	 * Returns true only when a zoom-in has completed and this call starts the reverse run, from
	 * the current matrix scale back to the remembered cover scale and offsets.
	 */
	public final boolean zoomOut() {
		boolean zoomed = false;
		if (this.zoomed) {
			this.zoomed = false;
			this.animating = true;
			float[] fitValues = computeFitScale();
			ZoomAnimation animation = new ZoomAnimation(this, this, 0, this.topOffset, this.scale, fitValues[1], this.translateX, fitValues[2], this.translateY);
			animation.setDuration(this.animDuration);
			animation.setInterpolator(new DecelerateInterpolator());
			animation.setAnimationListener(new ZoomHideListener(this));
			this.animatedView.startAnimation(animation);
			zoomed = true;
		}
		return zoomed;
	}

	// Scale that fits the whole bitmap inside the view, followed by the centring offsets x and y.
	private float[] computeFitScale()
	{
		Rect bounds = new Rect();
		bounds.set(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
		// Fit scale, the smaller of the two fits: a 200x100 bitmap in a 400x800 view has 0.5,
		// which is not above 2, so scale is 400/200 = 2 and the y offset is (800 - 200) / 2 = 300.
		float scale = 1.0F * bounds.height() / bounds.width() > 1.0F * getHeight() / getWidth() ? 1.0F * getHeight() / bounds.height() : 1.0F * getWidth() / bounds.width();
		float translateY = (getHeight() - scale * bounds.height()) / 2.0F;
		float[] scales = { scale, (getWidth() - scale * bounds.width()) / 2.0F, translateY };
		return scales;
	}

	/**
	 * Shows the whole bitmap fitted and centred in the full view with no bottom clip, without
	 * animating.
	 */
	public final void resetMatrix()
	{
		float[] scales = computeFitScale();
		Matrix fitMatrix = new Matrix();
		// The offsets are screen pixels, so they come after the scale.
		fitMatrix.postScale(scales[0], scales[0]);
		fitMatrix.postTranslate(scales[1], scales[2]);
		setMatrix(fitMatrix, 0);
		invalidate();
	}
}
