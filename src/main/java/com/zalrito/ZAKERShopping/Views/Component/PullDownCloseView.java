/*
 * ScrollView that calls OnCloseListener.onClose when the user drags down steeply from the top of
 * the content. dispatchTouchEvent sees each event before the ScrollView does. It records the down
 * point and whether the view was at the top, then tests each move step. A matching step fires the
 * listener once, consumes the event and clears the gesture state, and every other event goes on to
 * ScrollView as usual.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

//下拉关闭的ScrollView
public class PullDownCloseView extends ScrollView {

	private OnCloseListener pullDownListener = null;
	float downY = 0;
	float downX = 0;
	float lastY = 0;
	float lastX = 0;
	/**
	 * Set only on ACTION_DOWN when scrollY <= 0, and cleared by resetTouch. A gesture that begins
	 * lower in the content cannot close the view.
	 */
	boolean atTop = false;

	public PullDownCloseView(Context context) {
		super(context);
		setupScrollBars();
		
	}

	public PullDownCloseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupScrollBars();
	}

	public PullDownCloseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupScrollBars();
	}
	
	public final void setPullDownListener(OnCloseListener lis) {
		pullDownListener = lis;
	}

	private void setupScrollBars() {
		setVerticalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean needIntercept = false;
		final int action = ev.getAction();
		final float y = ev.getY();
		final float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (AppConstants.debugMode)
				Log.e("", "MotionEvent.ACTION_DOWN" + getScrollY());
			downY = ev.getY();
			downX = ev.getX();
			lastY = downY;
			lastX = downX;

			// A down while scrolled into the content leaves atTop at the false that resetTouch
			// left behind.
			if (getScrollY() <= 0)
				atTop = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			resetTouch();
			break;
		case MotionEvent.ACTION_MOVE:
			if (AppConstants.debugMode)
				Log.e("", "MotionEvent.ACTION_MOVE");

			float movedY = y - lastY;
			float movedX = x - lastX;

			// tan 60° ≈ 1.732, so the step must lie within 30° of vertical. It must also point
			// down and have travelled more than a fifth of the height since down, for example more
			// than 200 px on a 1000 px view. When dx is 0 and dy is positive, the float ratio is
			// infinite and passes.
			if (Math.abs(movedY) / Math.abs(movedX) > Math.tan(60 * Math.PI
					/ 180)
					&& movedY > 0
					&& Math.abs(y - downY) > getHeight() / 5
					&& atTop) {
				Log.e("pull", "this.getScrollY()  :" + getScrollY());
				if (pullDownListener != null)
					pullDownListener.onClose();
				needIntercept = true;
				// Clearing atTop makes the listener fire at most once per gesture.
				resetTouch();
			}
			// Keeps each test measured from the previous move, not from the down point.
			if (!needIntercept) {
				lastY = y;
				lastX = x;
			}

			break;
		}

		if (needIntercept) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	private void resetTouch() {
		atTop = false;
		lastY = 0;
		lastX = 0;
		downY = 0;
		downX = 0;
	}
}
