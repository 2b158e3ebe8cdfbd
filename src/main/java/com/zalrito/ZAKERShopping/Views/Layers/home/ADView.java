/*
 * Pages horizontally through its children: each visible child is laid out one view width wide,
 * side by side, and the view scrolls across them with a Scroller. onInterceptTouchEvent takes the
 * gesture from the children once a horizontal move exceeds the touch slop. onTouchEvent then drags
 * the content with scrollBy and, on release or cancel, picks a target page from the fling velocity
 * or from the nearest page boundary. scrollToPage starts the Scroller, and computeScroll applies
 * its offsets frame by frame. onMeasure re-anchors the scroll at currentPage times the width, so
 * that field decides where the content sits after each measure pass.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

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
import android.widget.Scroller;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.ViewCache;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractListAdapter;

import java.util.LinkedList;

public class ADView extends ViewGroup {

    /**
     * Shared by the touch handlers and scrollToPage. Whether it has finished tells
     * onInterceptTouchEvent, at ACTION_DOWN, if a settle animation is still running.
     */
    protected Scroller scroller;
    private Matrix matrix;
    private float maxRotation = 90;
    /**
     * Release speed in pixels per second (velocity is computed per 1000 ms) that a fling must
     * exceed to move exactly one page instead of snapping to the nearest one.
     */
    private static final int SNAP_VELOCITY = 600;
    /**
     * Page index that onMeasure scrolls to and that the release logic steps from; it starts at 1,
     * and resetPage sets it to 0.
     */
    int currentPage = 1;
    private Camera camera;
    /**
     * Set on every move: SCROLL_RIGHT when the finger moves left, so the content scrolls toward
     * higher x, and SCROLL_LEFT otherwise. It stays 0 until the first move.
     */
    private int scrollDirection = 0;
    private VelocityTracker velocityTracker;
    /**
     * Page size in pixels, refreshed from getWidth by ensurePageWidth before each use; 0 until the
     * first call.
     */
    private int pageWidth;
    /**
     * Upper bound that setCurrentPage checks page indexes against; package-private, with a default
     * of 0.
     */
    int pageCount;
    private static final int SCROLL_LEFT = 1;
    private static final int SCROLL_RIGHT = 2;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Either REST or SCROLLING. Once it is SCROLLING, onInterceptTouchEvent hands every further
     * move straight to onTouchEvent.
     */
    private int touchState = TOUCH_STATE_REST;
    private float lastTouchX; // 记录上次触屏位置
    private int touchSlop;
    private Context context;
    private AbstractListAdapter adapter = null;
    private LinkedList<View> pendingViews = new LinkedList<View>();
    private ViewCache helper = null;
    private boolean flag = false;

    Runnable snapRunnable = new ADViewAdvanceTask(this);

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public ADView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }


    /**
     * Shared by both constructors. It must run before any touch or scroll callback, because
     * computeScroll and the touch handlers dereference scroller directly.
     */
    private void initScroller(Context context) {
        this.context = context;

        scroller = new Scroller(context);
        // Minimum drag distance in pixels, scaled by the system for screen density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        camera = new Camera();
        matrix = new Matrix();

        helper = new ViewCache();
    }

    /**
     * Called by the framework while drawing. While computeScrollOffset reports more frames, it
     * moves to the Scroller's current position and asks for another draw, so the animation keeps
     * running until the Scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Returns true to take the rest of the gesture away from the children; the children keep
     * receiving events while the state stays REST.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        final int action = ev.getAction();
        Log.d("ScrollLayout", "onInterceptTouchEvent-slop:" + touchSlop);
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                // A down during a running settle animation starts out as SCROLLING, so the finger
                // catches the moving page instead of the tap reaching a child.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST
                        : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(lastTouchX - x);// 计算位移距离
                if (xDiff > touchSlop) {// 判断是否大于最小滑动距离
                    touchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up or cancel ends the gesture, so the next down is judged afresh.
                touchState = TOUCH_STATE_REST;
                break;

        }
        result = touchState != TOUCH_STATE_REST;
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int wScreen = r - l;
        int hScreen = b - t;
        final int count = getChildCount();
        // Example: a width of 1080 with three visible children gives x ranges 0–1080, 1080–2160
        // and 2160–3240. A GONE child takes no slot, so the children after it move one page left.
        int offsetX = 0;

        // every visible child takes one full page width, side by side
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.getMeasuredWidth();
                child.layout(offsetX, 0, offsetX + wScreen, hScreen);
                offsetX += wScreen;
            }
        }
    }

    /**
     * Forces every child to the parent's full width and to this view's current height, then takes
     * its own size from the last child measured. With no children it measures 0 by 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int count = getChildCount();

        int eachWidth = 0;
        int eachHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // A child without params gets MATCH_PARENT both ways. MATCH_PARENT is negative, so
                // its height falls through to UNSPECIFIED below.
                params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT

                );
                child.setLayoutParams(params);
            } else {
                params.width = LayoutParams.MATCH_PARENT;
                // Before the first layout getHeight returns 0, which also leads to an UNSPECIFIED
                // height spec at the check below.
                params.height = getHeight();
            }

            final int childWidthMeasureSpec = getChildMeasureSpec(
                    widthMeasureSpec, 0, params.width);

            final int childHeightMeasureSpec;
            if (params.height > 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        params.height, MeasureSpec.EXACTLY);
            } else {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
            }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            eachWidth = child.getMeasuredWidth();
            eachHeight = child.getMeasuredHeight();

        }
        setMeasuredDimension(eachWidth, eachHeight);

        // Re-anchors the scroll on every measure: with width 720 and currentPage 1, scrollX
        // becomes 720 and the second child fills the view.
        scrollTo(currentPage * width, 0);

    }

    /**
     * Receives the gesture once it is intercepted, or when no child consumed the down. It always
     * returns true so that later events of the same gesture keep arriving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tracker is obtained on the first event of a gesture and recycled on up or cancel, so
        // each gesture measures only its own movement.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("ScrollLayout", "event down!");
                // Stopping a running settle lets the drag continue from the current offset rather
                // than jumping to the animation's end.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved left; scrollBy then raises scrollX, which reveals
                // higher-index pages.
                int deltaX = (int) (lastTouchX - x);
                if (deltaX > 0) {
                    scrollDirection = SCROLL_RIGHT;
                } else {
                    scrollDirection = SCROLL_LEFT;
                }

                lastTouchX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                Log.d("ScrollLayout", "velocityX:" + velocityX + "; event : up");
                // Positive velocity means the finger moved right, so the previous page is the
                // target; the currentPage check keeps the target from going below 0.
                if (velocityX > SNAP_VELOCITY && currentPage > 0) {
                    // Fling enough to move left
                    Log.d("ScrollLayout", "snap left");
                    scrollToPage(currentPage - 1);
                } else if (velocityX < -SNAP_VELOCITY
                        && currentPage < getChildCount() - 1) {
                    // Fling enough to move right
                    Log.d("ScrollLayout", "snap right");
                    scrollToPage(currentPage + 1);
                } else {
                    ensurePageWidth();

                    // Nearest page by rounding: with pageWidth 720, scrollX 1100 gives (1100 +
                    // 360) / 720 = 2, and scrollX 1000 gives 1.
                    int whichPage = (getScrollX() + pageWidth / 2) / pageWidth;

                    scrollToPage(whichPage);

                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel settles to the nearest page with the same rounding as a slow release
                // and ignores velocity.
                ensurePageWidth();
                scrollToPage((getScrollX() + pageWidth / 2) / pageWidth);
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
        }
        return true;
    }

    /**
     * Assigns whenever pageWidth differs from the current width, so a resize is picked up.
     */
    private void ensurePageWidth() {
        if (pageWidth != getWidth()) {
            pageWidth = getWidth();
        }
    }

    /**
     * Clamps the target, then animates. When whichPage differs from currentPage, both branches end
     * the animation at scrollX equal to pageWidth. Forward starts at startX + pageWidth - newX and
     * travels newX - startX; backward starts at startX + pageWidth and travels -startX. Only when
     * whichPage equals currentPage does the animation end at newX.
     */
    private void scrollToPage(int whichPage) {
        // Example: with 4 children, -1 becomes 0 and 7 becomes 3.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

        ensurePageWidth();
        int startX = getScrollX();
        final int newX = whichPage * pageWidth;
        int duration;
        int reDuration;
        // When the view is already exactly at the target offset, nothing is started.
        if (startX != newX) {
            int viewDelta;
            if (whichPage > currentPage) {
                // Example: pageWidth 720, currentPage 1, whichPage 2 and scrollX 900 give newX
                // 1440, viewDelta 540 and start 180, so the Scroller runs from 180 to 720.
                viewDelta = newX - startX;
                startX += pageWidth - newX;

            } else if (whichPage < currentPage) {
                viewDelta = -startX;
                startX += pageWidth;

            } else {
                viewDelta = newX - startX;

            }

            // 1.5 ms per pixel of travel, capped at 1.5 times the screen width. A 400 px move
            // takes 600 ms, and with a 1080 px screen any move over 1080 px takes 1620 ms.
            duration = (int) (Math.abs(viewDelta) * 1.5);
            if (Math.abs(viewDelta) > AppConstants.screenWidth) {
                reDuration = (int) (AppConstants.screenWidth * 1.5);
            } else {
                reDuration = duration;
            }

            scroller.startScroll(startX, 0, viewDelta, 0, reDuration);
            // invalidate leads to a draw, which calls computeScroll and starts pulling frames.
            invalidate();
        }
    }


    /**
     * Throws for a page at or above pageCount; negative values pass this check and are clamped to
     * 0 by scrollToPage.
     */
    public final void setCurrentPage(int page) {
        if (page >= pageCount) {

            throw new IllegalArgumentException(
                    "the index greater than the count");
        }
        scrollToPage(page);
    }

    /**
     * Sets the index without scrolling; the next onMeasure applies it by scrolling to x 0.
     */
    void resetPage() {
        currentPage = 0;
    }

}
