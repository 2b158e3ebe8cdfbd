/*
 * ScrollView with hidden scroll bars and no fading edge. It refuses to take a gesture whose latest
 * step is nearly horizontal, so such swipes reach the child views. onInterceptTouchEvent records
 * the down point and compares each move with the previous one. Steps within 30° of horizontal
 * return false, and all others defer to ScrollView.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ShopScrollView extends ScrollView {

	public ShopScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureScrollBars();
	}

	public ShopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureScrollBars();
	}

	public ShopScrollView(Context context) {
		super(context);
		configureScrollBars();
	}

	private void configureScrollBars() {
		setVerticalScrollBarEnabled(false);
		setFadingEdgeLength(0);
	}

	float downY = 0;
	float downX = 0;
	float lastY = 0;
	float lastX = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		final float y = ev.getY();
		final float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downX = ev.getX();
			lastY = downY;
			lastX = downX;

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			lastY = 0;
			lastX = 0;
			downY = 0;
			downX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float movedY = y - lastY;
			float movedX = x - lastX;

			double f = Math.abs(movedY) / Math.abs(movedX);
			// tan 30° ≈ 0.577: dx 20 with dy 5 gives 0.25 and counts as horizontal. A step with no
			// movement gives NaN, which fails the test and defers to ScrollView.
			boolean horintalSwipe = f < Math.tan(30 * Math.PI / 180);

			// A horizontal step returns before lastX and lastY update, so the next step is
			// measured from the last non-horizontal point.
			if (horintalSwipe) {
				return false;
			}

			lastY = y;
			lastX = x;

			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
}
