/*
 * Picture view that handles taps, double taps, one-finger panning and two-finger pinch zoom by
 * changing the image matrix and the view's scroll offset. onLayout records the fitted matrix and
 * scale. On a double tap, onTouchEvent compares currentScale with fitScale to choose between
 * zooming to twice fit and animating back. After a pan or pinch, release slides the picture back
 * inside the view with ScrollAnimation. A tap while touchMode is 0 posts LongPressRunnable, and a
 * second tap within the timeout removes that post.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.ImageLoadListener;

/**
 * 图片缩放浏览视图
 */
public class ZoomImageView extends ZAKERImage {
	private MotionEvent lastDownEvent;
	private MotionEvent previousUpEvent;
	private MotionEvent lastMoveEvent;
	boolean scrollEnabled = true;
	Runnable longPressRunnable;
	ImageLoadListener imageListener;
	/**
	 * The ratio pinchSpan/startSpan, the current finger distance over the distance at the second
	 * finger's down, is the pinch scale.
	 */
	float startSpan = 0, pinchSpan = 0;
	Matrix currentMatrix, baseMatrix, pinchStartMatrix;
	float[] matrixValues;
	float fitScale, currentScale;
	/**
	 * Set to 1 by a handled move; a release is treated as a single tap only while this is 0.
	 */
	int touchMode = 0;
	private boolean doubleTapPending;
	PointF tempPoint, focusPoint;

	final int doubleTapDelay = 300;
	int doubleTapTimeout = 300;
	/**
	 * This is compared with a squared distance, so taps count as near when they are under 50
	 * pixels apart.
	 */
	int doubleTapSlop = 2500;
	Layer clickCallback;

	public ZoomImageView(Context context, Layer callback) {
		super(context, false);
		clickCallback = callback;

		currentMatrix = new Matrix();
		baseMatrix = new Matrix();
		pinchStartMatrix = new Matrix();
		matrixValues = new float[9];
		fitScale = currentScale = 0;
		scrollEnabled = true;
		touchMode = 0;
		doubleTapPending = false;
		tempPoint = new PointF();
		focusPoint = new PointF();

		setBitmapScaleType(ImageView.ScaleType.FIT_CENTER);
		setPlaceholderResource(R.drawable.content_loading);
		enableFadeIn();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Claims the gesture from the parent at once; ACTION_MOVE hands it back for one-finger
			// drags before any zoom.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (lastDownEvent != null)
				lastDownEvent.recycle();
			doubleTapPending = false;
			lastDownEvent = MotionEvent.obtain(ev);
			// A down that comes within the timeout and the slop of the previous up marks a
			// possible double tap.
			if (lastDownEvent != null && previousUpEvent != null
					&& ev.getEventTime() - previousUpEvent.getEventTime() <= doubleTapTimeout
					&& isWithinSlop(previousUpEvent, ev))
				doubleTapPending = true;
			break;
		case MotionEvent.ACTION_UP:
			MotionEvent upEvent = MotionEvent.obtain(ev);
			// The second tap must also be released near its own down and within the timeout.
			if (doubleTapPending && isWithinSlop(lastDownEvent, upEvent)) {
				if (lastDownEvent != null) {
					long diff = upEvent.getEventTime()
							- lastDownEvent.getEventTime();
					if (diff <= doubleTapTimeout) {
						if (longPressRunnable != null)
							removeCallbacks(longPressRunnable);
						// Doubletap performed
						longPressRunnable = null;
						doubleTapPending = false;
						// Above fit, the picture animates back to fit; at fit, it zooms to double
						// about the view centre. Below fit, nothing happens in this branch.
						if (fitScale < currentScale) {
							// animate back to fit
							animateToFit();
							break;
						} else if (fitScale == currentScale) {
							Rect rect = new Rect();
							getHitRect(rect);
							// Zoom 2x
							focusPoint.set((rect.right + rect.left) / 2,
									(rect.bottom + rect.top) / 2);

							if (isLoaded()) {
								currentMatrix = getImageMatrix();
								currentMatrix.getValues(matrixValues);
								// Scroll is reset and panning switched off while the matrix
								// animates.
								scrollTo(0, 0);
								scrollEnabled = false;

								ZoomAnimation anim = new ZoomAnimation(this,
										fitScale, fitScale * 2);
								anim.setDuration(300);
								anim.setInterpolator(new DecelerateInterpolator());
								anim.setAnimationListener(new ZoomEndListener(this));

								startAnimation(anim);
							}
							break;
						}
					}
				}
			} else if (touchMode == 0
					&& isWithinSlop(lastDownEvent, upEvent)) {
				// single tap: go back once the double-tap timeout has passed
				longPressRunnable = new LongPressRunnable(this);
				// The delay gives a second tap time to remove this post.
				postDelayed(longPressRunnable, doubleTapTimeout);
			}

			if (previousUpEvent != null)
				previousUpEvent.recycle();
			previousUpEvent = upEvent;
			lastMoveEvent = null;
			// Finished
			if (touchMode != 0) {
				// After a pan or pinch, the scale is read back from the matrix: below fit the
				// picture animates back, otherwise its on-screen bounds are checked.
				currentMatrix.getValues(matrixValues);
				currentScale = matrixValues[0];
				if (currentScale < fitScale) {
					// animate back to fit
					animateToFit();
				} else {
					// fit to bounds and animate
					Matrix matrix = getImageMatrix();
					Drawable d = getDrawable();
					Rect r = d.getBounds();
					float[] matrixValues = new float[9];
					matrix.getValues(matrixValues);
					// The on-screen edges are the matrix translation minus the scroll offset, plus
					// the drawable size times the scale. MSCALE_X is used for the height too.
					int left = (int) matrixValues[Matrix.MTRANS_X]
							- getScrollX();
					int top = (int) matrixValues[Matrix.MTRANS_Y]
							- getScrollY();
					int right = (int) (left + r.width() * matrixValues[Matrix.MSCALE_X]);
					int bottom = (int) (top + r.height() * matrixValues[Matrix.MSCALE_X]);
					int minX, maxX, minY, maxY;
					minX = 0;
					maxX = getWidth();
					minY = 0;
					maxY = getHeight();
					int offsetX = 0;
					int offsetY = 0;

					// A picture narrower than the view stays centred: a width of 600 in a
					// 1000-pixel view gives an offset of 200, so its edges must sit at 200 and
					// 800.
					if ((right - left) < getWidth()) {
						offsetX = (getWidth() - (right - left)) / 2;
						minX = offsetX;
						maxX = getWidth() - offsetX;
					}

					if ((bottom - top) < getHeight()) {
						offsetY = (getHeight() - (bottom - top)) / 2;
						minY = offsetY;
						maxY = getHeight() - offsetY;
					}

					int moveX = 0;
					int moveY = 0;

					// Gaps become a scroll: a right edge at 900 with maxX 1000 gives moveX -100,
					// and scrolling by -100 shifts the content right by 100.
					if (right < maxX)
						moveX = right - maxX;
					if (bottom < maxY)
						moveY = bottom - maxY;
					if (left > minX) {
						moveX += left - minX;
					}
					if (top > minY) {
						moveY += top - minY;
					}
					// Bring the image back inside the view bounds
					if (moveX != 0 || moveY != 0) {
						ScrollAnimation anim = new ScrollAnimation(this,
								moveX, moveY);
						anim.setDuration(300);
						anim.setInterpolator(new DecelerateInterpolator());
						startAnimation(anim);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// One-finger drags before any zoom, and any move with no picture loaded, are handed
			// back to the parent so it can change pages.
			if (((ev.getPointerCount() < 2) && (touchMode == 0))
					|| !isLoaded()) {
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (doubleTapPending) {
				return false;
			}
			// A one-finger pan moves by the change since the last move; the first move after an up
			// only records its position.
			if (ev.getPointerCount() < 2 && touchMode == 1) {
				if (scrollEnabled) {
					// 点距离
					if (lastMoveEvent != null) {
						scrollBy(
								(int) (lastMoveEvent.getX() - ev.getX()),
								(int) (lastMoveEvent.getY() - ev.getY()));
						lastMoveEvent.recycle();
					}
					lastMoveEvent = MotionEvent.obtain(ev);
					touchMode = 1;
				}
			} else {
				touchMode = 1;
				pinchSpan = calcSpan(ev);
				// The pinch scale is applied to the matrix saved at the second finger's down,
				// about the midpoint between the two fingers. Spans of 10 pixels or less are
				// skipped.
				if (pinchSpan > 10) {
					float scale = pinchSpan / startSpan;
					pinchStartMatrix.getValues(matrixValues);

					// Pinching below 60% of fit is refused; for example, with fit 0.5 the scale
					// stops at 0.3.
					if ((matrixValues[0] * scale) < (fitScale * 0.6)) {
						break;
					}
					currentMatrix.set(pinchStartMatrix);
					focusPoint.set((ev.getX(0) + ev.getX(1)) / 2,
							(ev.getY(0) + ev.getY(1)) / 2);
					currentMatrix.postScale(scale, scale, focusPoint.x,
							focusPoint.y);
					applyMatrix();
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Records the starting span and matrix; with fingers 10 pixels or closer, the previous
			// start matrix is kept.
			startSpan = calcSpan(ev);
			if (startSpan > 10) {
				currentMatrix = getImageMatrix();
				pinchStartMatrix.set(currentMatrix);
			}
			break;
		}
		return true;
	}

	/**
	 * Runs from LongPressRunnable after a single tap that gets no second tap.
	 */
	protected void showFallback() {
		clickCallback.onBack();
	}

	private static float calcSpan(MotionEvent ev) {
		float x = ev.getX(0) - ev.getX(1);
		float y = ev.getY(0) - ev.getY(1);
		// For example, pointers 30 and 40 pixels apart on each axis give a span of 50.
		return FloatMath.sqrt((x * x) + (y * y));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null && imageListener != null) {
			ImageLoadListener listener = imageListener;
		}
	}

	final void applyMatrix() {
		setImageMatrix(currentMatrix);
		invalidate();
	}
	private void animateToFit() {
		// Takes the live matrix, clears scrolling and animates from currentScale back to fitScale.
		currentMatrix = getImageMatrix();
		currentMatrix.getValues(matrixValues);

		scrollTo(0, 0);
		scrollEnabled = false;

		ZoomAnimation anim = new ZoomAnimation(this, currentScale, fitScale);
		anim.setDuration(300);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setAnimationListener(new ZoomEndListener(this));
		startAnimation(anim);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each layout takes the present image matrix as the fit baseline and makes currentScale
		// equal to fitScale.
		currentMatrix = getImageMatrix();
		currentMatrix.getValues(matrixValues);
		baseMatrix.set(currentMatrix);
		currentScale = fitScale = matrixValues[0];
	}

	private boolean isWithinSlop(MotionEvent event1, MotionEvent event2) {
		int deltaX = (int) event1.getX() - (int)event2.getX();
		int deltaY = (int) event1.getY() - (int) event2.getY();
		return (deltaX * deltaX + deltaY * deltaY < doubleTapSlop);
	}

}
