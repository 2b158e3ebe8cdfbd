/*
 * WebView that calls OnRefreshListener.onRefresh when the user pulls down steeply while the page
 * is scrolled to its top. onTouchEvent tests each move step against the previous one, and a match
 * fires the listener and consumes that event. The pulled flag allows one call per gesture until
 * the next down.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class PullDownCloseWebview extends WebView {

	float downY = 0;
	float downX = 0;
	float lastY = 0;
	float lastX = 0;
	private OnRefreshListener pullListener = null;
	private boolean pulled = false;

	public PullDownCloseWebview(Context context, AttributeSet attrs,
			int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	public PullDownCloseWebview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PullDownCloseWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullDownCloseWebview(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean needIntercept = false;
		final int action = ev.getAction();
		final float y = ev.getY();
		final float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downX = ev.getX();
			lastY = downY;
			lastX = downX;
			pulled = false;

			break;
		case MotionEvent.ACTION_UP:
			lastY = 0;
			lastX = 0;
			downY = 0;
			downX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float movedY = y - lastY;
			float movedX = x - lastX;

			// Needs a step within 30° of vertical (ratio above tan 60° ≈ 1.732), pointing down,
			// more than a sixth of the height from the down point, and scrollY <= 0 at the time of
			// the move.
			if (Math.abs(movedY) / Math.abs(movedX) > Math.tan(60 * Math.PI
					/ 180)
					&& movedY > 0 && Math.abs(y - downY) > getHeight() / 6
					&& getScrollY() <= 0 && !pulled) {
				if (pullListener != null)
					pullListener.onRefresh();
				needIntercept = true;
				// Blocks further calls until ACTION_DOWN clears it; ACTION_UP does not reset it.
				pulled = true;

				lastY = 0;
				lastX = 0;
				downY = 0;
				downX = 0;
			}
			if (!needIntercept) {
				lastY = y;
				lastX = x;
			}

			break;
		}

		if (needIntercept) {
			return true;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	public final void setPullListener(OnRefreshListener lis) {
		pullListener = lis;
	}
}
