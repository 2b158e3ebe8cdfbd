/*
 * Draws a page-switch transition on a SurfaceView from two bitmap snapshots. startSwipe stores the
 * snapshots and the direction, paints a first frame and tells the delegate the swap has begun. If
 * a snapshot is missing, it then reports completion at once; otherwise it starts a ValueAnimator.
 * On each frame, FrameUpdateListener sets offset and calls drawOffset. When the animator ends,
 * AnimEndListener calls drawStatic and then the delegate's done callback. The direction, distance,
 * offset and listener fields are package-visible so that those listeners can use them. The bitmaps
 * are recycled by release, which runs when the surface is destroyed or a snapshot is missing.
 */
package com.zalrito.ZAKERShopping.Views.Anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.interfaces.PageSwitchDelegate;

/**
 * surfaceView实现的可控制层动画view
 */
public class LayerAnimateView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = LayerAnimateView.class.getSimpleName();

	private SurfaceHolder holder;
	private Paint paint;
	private Bitmap newPage;
	private Bitmap oldPage;
	/**
	 * Set by startSwipe; 1 means left and 2 means right, matching leftDirection and
	 * rightDirection.
	 */
	int direction;
	/**
	 * Travel in pixels, fixed at construction; it sets the length of the animator's range.
	 */
	int distance;
	private Matrix matrix;
	private int bgColor;

	final int leftDirection = 1;
	final int rightDirection = 2;
	/**
	 * Y coordinate at which newPage is drawn; FrameUpdateListener writes it on each frame.
	 */
	int offset;
	private ValueAnimator animator;

	/**
	 * set process listener
	 * 
	 * @param listener
	 */
	public final void setListener(PageSwitchDelegate listener) {
		this.listener = listener;
	}

	/**
	 * Swipe delegate; startSwipe throws UnsupportedOperationException if it is null.
	 */
	PageSwitchDelegate listener;

	public LayerAnimateView(Context context, int distance) {
		super(context);
		this.distance = distance;
		holder = getHolder();
		holder.addCallback(this);

		paint = new Paint();
		paint.setAntiAlias(true);
		bgColor = 0xFFFFFFFF;
	}

	/**
	 * One listener instance of each kind is shared by every animator that startSwipe creates.
	 */
	final AnimatorUpdateListener updateListener = new FrameUpdateListener(this);
	final Animator.AnimatorListener endListener = new AnimEndListener(this);

	/**
	 * Draws oldPage at the origin and newPage on top at y = offset. Nothing clears the canvas, so
	 * oldPage covers the previous frame. Returns without drawing when lockCanvas gives null, for
	 * example before the surface exists.
	 */
	public final void drawOffset() {
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		matrix = new Matrix();

		if (oldPage != null && !oldPage.isRecycled()) {
			canvas.drawBitmap(oldPage, matrix, paint);
		}
		if (newPage != null && !newPage.isRecycled()) {
			canvas.drawBitmap(newPage, 0, offset, paint);
		}

		
		Log.d(TAG,"LayerAnimateView   nextpage position = "+offset);
		
		
		

		holder.unlockCanvasAndPost(canvas);

	}

	public final void drawStatic() {
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		// The resting frame is oldPage after a right swipe and newPage after a left swipe.
		Bitmap last = direction == rightDirection ? oldPage : newPage;
		if (last != null && !last.isRecycled()) {
			canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(last, 0, 0, paint);
		}

		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the animator and recycles both snapshots once the surface is gone.
		release();
	}

	private void stopAnimator() {
		if (animator != null) {
			animator.cancel();
		}
	}

	public final void startSwipe(int direction, Bitmap old, Bitmap now) {
		this.direction = direction;
		this.newPage = now;
		this.oldPage = old;

		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			// The opening frame is oldPage for a left swipe and newPage for a right swipe.
			Bitmap first = this.direction == leftDirection ? oldPage : newPage;
			if (first != null && !first.isRecycled()) {
				canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
				canvas.drawBitmap(first, 0, 0, paint);
			}
			holder.unlockCanvasAndPost(canvas);
		}
		// The delegate check runs only after the first frame has been painted.
		if (listener == null) {
			throw new UnsupportedOperationException("No Delegate");
		}
		listener.onSwapBegin();
		// With a snapshot missing there is no animation: the matching done callback fires at once,
		// and release recycles whichever bitmap exists.
		if ((direction == leftDirection || direction == rightDirection)
				&& (old == null || now == null)) {
			// 截图一张就没用了
			if (AppConstants.debugMode) {
				Log.e("ttt", "截图失败" + (oldPage == null));
			}
			if (direction == leftDirection) {
				if (listener != null) {
					listener.onSwipeLeftDone();
				}
			} else if (direction == rightDirection) {
				if (listener != null) {
					listener.onSwipeRightDone();
				}
			}
			release();
		} else {
			stopAnimator();
			if (AppConstants.debugMode) {
				Log.e("ttt", "ChangePage");
			}			
			//释放掉之前的动画effect
			
			if(animator!=null){
				animator.removeAllListeners();
				animator.removeAllUpdateListeners();
				animator.cancel();
				animator = null;
			}			
			
			
			
			// For example, with distance 1000 a left swipe animates 0 to -1000 and a right swipe 0
			// to 1000.
			switch (this.direction) {
			case leftDirection:
				animator = ValueAnimator.ofInt(0, -this.distance);
				break;
			case rightDirection:
				animator = ValueAnimator.ofInt(0, this.distance);
				break;
			}
			
			
			if(animator!=null){
				animator.addListener(endListener);
				animator.addUpdateListener(updateListener);
				animator.setupStartValues();				
			}
			animator.start();
		}
	}

	/**
	 * 释放
	 */
	private void release() {
		// Cancels and discards the animator, then recycles and nulls both bitmaps; the isRecycled
		// checks skip bitmaps already recycled.
		stopAnimator();
		if(animator!=null){
			animator.removeAllListeners();
			animator.removeAllUpdateListeners();
			animator.cancel();
			animator = null;			
		}

		if (newPage != null && !newPage.isRecycled()) {
			newPage.recycle();
		}
		newPage = null;
		if (oldPage != null && !oldPage.isRecycled()) {
			oldPage.recycle();
		}
		oldPage = null;
	}
}
