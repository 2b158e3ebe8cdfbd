/*
 * Horizontal pager that lays its children side by side, each as large as the view, and keeps the
 * visible page in slot currentPage (1) so it can loop without an end. onInterceptTouchEvent claims
 * a drag once it passes the touch slop. onTouchEvent then scrolls with the finger, and on release
 * it picks the previous, next or nearest page from fling speed and position. snapToPage moves one
 * child from one end of the child list to the other, then starts a Scroller animation from the
 * offset that shows the same content back to the currentPage slot, and computeScroll plays that
 * animation out frame by frame.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class LoopSwitchView extends ViewGroup {
	
	private final static String logTag = LoopSwitchView.class.getSimpleName();
	
	/** The default duration factor for the scroll animations. */
    private static final float DEFAULT_DURATION_FACTOR = 0.5f;
    
    /**
     * Slot that holds the visible page. This class never reassigns it, so every snap ends back at
     * scrollX = currentPage * width.
     */
    protected int currentPage = 1;    
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * 0 while idle and 1 once a horizontal drag has been claimed; both touch methods clear it on
	 * release.
	 */
	private int dragState = 0;
	/**
	 * onTouchEvent moves this on each ACTION_MOVE, so scrollBy gets the distance since the last
	 * event, not since the first down.
	 */
	private float touchDownX;	
	private int touchSlop;
	/**
	 * Milliseconds of animation per pixel of scroll; at 0.5 a 360 px snap runs 180 ms.
	 */
	private float durationFactor = DEFAULT_DURATION_FACTOR;
	/**
	 * Steps +1 on each forward rotation and −1 on each backward one. It is not wrapped here, so it
	 * can drop below zero or pass the child count.
	 */
	protected int logicalIndex = currentPage;
	
	protected ItemIndexListener listener = null;

	public LoopSwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoopSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// 获取touchslop
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();		
		//初始化3D元件(camera和matrix)
		camera = new Camera();
		matrix = new Matrix();
		
	}
	
	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void addView(View child, LayoutParams params) {
		super.addView(child, params);
	}
	
	@Override
	protected void attachViewToParent(View child, int index,
			LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}

	@Override
	public void computeScroll() {
		// 这里最后调用postInvalidate来更新滚屏位置
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	private Matrix matrix;
	private Camera camera;
	private float rotationDegrees = 90.0f;
	
	@Override
    protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}


	@Override
	public void dispatchWindowFocusChanged(boolean hasWindowFocus) {
		super.dispatchWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public void dispatchWindowVisibilityChanged(int visibility) {
		super.dispatchWindowVisibilityChanged(visibility);
	}



	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		    int childCount = getChildCount();
		    // With one child or none there is nothing to switch to, so ViewGroup handles the
		    // touch.
		    if (childCount <= 1) return super.onInterceptTouchEvent(ev);
			
			int action = ev.getAction();
			// 已在滑动中则直接拦截事件
			if ((action == MotionEvent.ACTION_MOVE) && (dragState != 0)) {
				return true;
			}

			float x = ev.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = x;
				// A down during a running snap is claimed at once, so a child never gets a tap in
				// mid-scroll.
				dragState = scroller.isFinished() ? 0 : 1;// 滚动未结束时拦截
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				dragState = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				final int xDiff = (int) Math.abs(touchDownX - x);
				// Only horizontal distance is tested; vertical movement of any size leaves the
				// event with the child.
				if (xDiff > touchSlop) {
					dragState = 1;	// 当移动超过最小滑动距离时，拦截事件
				}
				break;
			}
			return dragState != 0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int childLeft = 0;
		int childCount = getChildCount();
		// Visible children go left to right from x = 0 and GONE children take no width, so page i
		// starts at i * width only while every child is visible.
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth,
						child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Each child gets the parent's own specs, so every page is as large as this view.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
		// Puts the page in slot currentPage on screen; with width 480 this scrolls to x = 480.
		if (childCount > 1)
			scrollTo(currentPage * width, 0);
		else
			scrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a snap animation runs, events are dropped, but true is still returned so the
		// gesture stays with this view.
		if (scroller.isFinished() && getChildCount() > 1 ) {//只有一个子视图时不滑动
			if (velocityTracker == null) {
				// Retrieve a new VelocityTracker object to watch the
				// velocity of a motion.
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);

			int action = ev.getAction();
			float x = ev.getX();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				Log.d(logTag, "event down!");
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				touchDownX = x;
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Compute the current velocity.
				final VelocityTracker tracker = velocityTracker;
				// 1000 gives pixels per second. A positive x velocity means the finger moved
				// right, which reveals the page on the left.
				tracker.computeCurrentVelocity(1000);// px/s
				int velocityX = (int) tracker.getXVelocity();
				Log.d(logTag, "velocityX:" + velocityX + "; event : up");
				// snap left
				if ((velocityX > 600) && (currentPage > 0)) {
					Log.d(logTag, "snap left");
					snapToPage(currentPage - 1, true);
				} else if ((velocityX < -600)// snap right 
						&& (currentPage < getChildCount() - 1)) {
					Log.d(logTag, "snap right");
					snapToPage(currentPage + 1, true);

				} else {
					// A slow release rounds to the nearest page: with width 480 and scrollX 700,
					// (700 + 240) / 480 = 1, so the view settles on page 1.
					updateWidth();
					final int newX = getScrollX() + pageWidth / 2;
					int newPage = newX / pageWidth;
					snapToPage(newPage, true);
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				dragState = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				// Scroll to follow the motion event
				int deltaX = (int) (touchDownX - x);
				touchDownX = x;
				scrollBy(deltaX, 0);
				break;

			}
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
	}

	private int pageWidth;	
	private void updateWidth() {
		final int width = getWidth();
		if (pageWidth != width) {
			pageWidth = width;
		}
	}
	
	/**
	 * The last child becomes the first, so each page moves one width right in layout.
	 * onPageChanged sees the new logicalIndex before the reorder.
	 */
	private void moveLastToFirst(){
		final int childCount = getChildCount();
		logicalIndex--;
		onPageChanged(childCount);
		View lastView = getChildAt(childCount - 1);
		if (lastView != null) {
			removeViewAt(childCount - 1);
			addView(lastView, 0);
		}
	}
	
	/**
	 * callback when logicalIndex changed
	 * @param childCount
	 */
	protected void onPageChanged(int childCount) {
		return;
	}
	
	/**
	 * The first child moves to the end, so each page moves one width left in layout.
	 */
	private void moveFirstToLast() {
		final int childCount = getChildCount();
		logicalIndex++;
		onPageChanged(childCount);
		View firstView = getChildAt(0);
		if (firstView != null) {
			removeViewAt(0);
			addView(firstView, childCount - 1);
		}
	}

	/**
	 * After the rotation, the target page's content sits in slot currentPage, so each animation
	 * ends at currentPage * width.
	 */
	private void snapToPage(int whichPage, boolean animated) {
		// clamp to the valid page range
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
		int delta;
		int startX = 0;
		updateWidth();
		// get current offset
		final int currentX = getScrollX();
		// compute width of whichPage
		final int newX = whichPage * pageWidth;
		if (currentX != newX) {
			// Example: width 480, currentPage 1, scrollX 600, target 2 (newX 960). After the
			// rotation, the content seen at 600 sits at 120, so startX = 480 − 960 + 600 = 120 and
			// delta = 360, which ends at 480.
			if (whichPage > currentPage) { // scroll to right now
				moveFirstToLast();
				delta = newX - currentX;
				startX = pageWidth - newX  + currentX;
			} else if (whichPage < currentPage) { // scroll to left now
				moveLastToFirst();
				delta= -currentX;
				startX = pageWidth + currentX;
			} else {  // same page
				delta = newX - currentX;
				startX = currentX;
			}
			Log.d(logTag, "snapToScreen  delta = " + delta + "   width  = "
					+ getWidth() + "  startWidth " + newX + "   scrollX="
					+ currentX + "  startX = " + startX);

			Log.d(logTag, "snapToScreen after amend delta = " + delta);

			int duration = animated ? (int) (Math.abs(delta) * durationFactor) : 0;
			scroller.startScroll(startX, 0, delta, 0, duration);
			invalidate();
		} else {
			// Already at the target offset: a call without animation still rotates, backward for
			// page 0 and forward otherwise, with no scroll.
			if (!animated) {
				if (whichPage == 0) {
					moveLastToFirst();
				} else {
					moveFirstToLast();
				}
			}
		}
	}

	/**
	 * Shows the next screen if there is one.
	 */
	public final void showNext() {
		// snapToPage clamps the target to the last child index.
		snapToPage(currentPage + 1, true);
	}

	/**
	 * Shows the previous screen if there is one.
	 */
	public final void showPrevious() {
		// Passes false, so the scroll is started with a duration of 0.
		snapToPage(currentPage - 1, false);

	}
	
	
	public final void setPageChangeListener(ItemIndexListener lis) {
		listener = lis;
		// The hook is called at once, so an override can pass the current position to the new
		// listener.
		onPageChanged(getChildCount());
	}

}
