/*
 * Adds slide transitions to the layer stack: showing or hiding a layer plays a 300 ms
 * SlideAnimation, or finishes at once when the layer reports isFlipping. offset is written by that
 * animation, SlideGestureListener and SlideHandler. dispatchDraw translates the last child by
 * offset and pushes the children beneath it back in depth. Each transition ends in settle, which
 * pops the top layer when movingForward is set and otherwise activates a pending layer.
 */
package com.zalrito.ZAKERShopping.Views;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.Views.Layers.LayerType;

public class SlidingLayerView extends LayerView {

    // flinging
    final int slowSpeed;
    final int fastSpeed;

    // velocity in pixels per *second*
    float velocity;

    // distance traveled in pixels
    float offset;

    // in pixels
    float flingSpeed;

    /**
     * Taken from the layout height; it bounds offset and scales the depth effect.
     */
    int viewHeight;

    long nextFrameTime;

    /**
     * Set from the fling speed's sign and by hideCurrentLayer; settle pops the top layer while it
     * is true.
     */
    boolean movingForward;
    boolean flinging;

    // threshold value in pixels
    private int dragThreshold = 500;

    long lastEventTime = -1;

    final Handler animHandler = new SlideHandler(this);
    private SlideCallback listener = null;

    // interactivity
    protected SlideState state;

    private int centerX = 0;
    private int centerY = 0;

    float downX = 0;
    float downY = 0;
    float prevX = 0;
    float prevY = 0;

    /**
     * Mirrors the last disallow-intercept request from a child and is cleared on ACTION_UP and in
     * settle.
     */
    boolean interceptedByChild = false;

    // gesture mode
    private SlideGestureListener gestureListener;
    private GestureDetector gestureDetector;

    private Camera camera;
    private Matrix matrix;
    /**
     * Set by both transitions; in settle's backward branch it makes the current layer activate
     * once.
     */
    boolean pendingShow = false;

    public SlidingLayerView(FragmentActivity act) {
        super(act);

        float density = getResources().getDisplayMetrics().density;
        // 500 and 1500 dp per second converted to pixels and rounded; density 2 gives 1000 and
        // 3000.
        slowSpeed = (int) (500 * density + 0.5f);
        fastSpeed = (int) (1500 * density + 0.5f);

        // For example, a 1920 px screen gives 768.
        dragThreshold = (int) (AppConstants.screenHeight / 2.5);

        gestureListener = new SlideGestureListener(this);
        gestureDetector = new GestureDetector(gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        state = SlideState.READY;

        camera = new Camera();
        matrix = new Matrix();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewHeight = getHeight();
        centerX = getWidth() / 2;
        centerY = viewHeight / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        final int count = getChildCount();
        // With a single child, or with dispatchDisabled set, children are drawn with no slide or
        // depth effect.
        if (count == 1 || dispatchDisabled) {
            super.dispatchDraw(canvas);
            return;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The last child is the sliding layer. In ABOUT_TO_ANIMATE with horizontalDrag set and
            // no child holding the touch, it is shifted a full height; while TRACKING or FLYING it
            // is shifted by offset.
            if (i == count - 1) {
                canvas.save();

                if (state == SlideState.ABOUT_TO_ANIMATE) {
                    if (!interceptedByChild) {
                        if (horizontalDrag) {
                            canvas.translate(0, viewHeight);
                        }
                    }
                }
                if (state == SlideState.TRACKING || state == SlideState.FLYING) {
                    canvas.translate(0, offset);
                }
                // An invisible top child drops the effect for this frame and all children are
                // drawn normally.
                if (child.getVisibility() == View.INVISIBLE && !dispatchDisabled) {
                    canvas.restore();
                    super.dispatchDraw(canvas);
                    break;
                }
                drawChild(canvas, child, drawingTime);
                canvas.restore();
                continue;
            }
            // GONE children are skipped except the one directly beneath the top.
            if (child.getVisibility() == View.GONE && i < count - 2) {
                continue;
            }
            if (currentType == com.zalrito.ZAKERShopping.Views.Layers.LayerType.PICTURE) {
                drawChild(canvas, child, drawingTime);
            } else {
                // layers below the top one are pushed back in depth while the top one slides away
                float tz = (viewHeight - offset) / viewHeight * 40;
                Camera camera = this.camera;
                Matrix matrix = this.matrix;
                canvas.save();
                camera.save();
                camera.translate(0, 0, tz);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-centerX, -centerY);
                matrix.postTranslate(centerX, centerY);
                canvas.concat(matrix);
                PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                canvas.setDrawFilter(pfd);
                drawChild(canvas, child, drawingTime);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a child held the touch, lifting the finger returns the slide to READY before the
        // event is dispatched.
        if (interceptedByChild && ev.getAction() == MotionEvent.ACTION_UP) {
            state = SlideState.READY;
            interceptedByChild = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        interceptedByChild = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * For a non-root layer that cannot go back, the slide-out starts here and settle pops the
     * layer when it ends; other cases use the base logic.
     */
    @Override
    public boolean handleBack() {
        if (!enabled) {
            return true;
        }
        if (currentType != com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST && currentType != com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE) {
            Layer v = getCurrentLayer();
            if (v != null && !v.canGoBack()) {
                hideCurrentLayer();
                return true;
            }
        }
        return super.handleBack();
    }

    /**
     * Forward slides in from screenHeight to 0, and backward slides out from 0 to screenHeight,
     * over 300 ms with deceleration.
     */
    protected void animateSlide(boolean forward) {
        float offsetFr = forward ? AppConstants.screenHeight : 0;
        float offsetTo = !forward ? AppConstants.screenHeight : 0;
        Animation anim = new SlideAnimation(this, offsetFr, offsetTo);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setAnimationListener(animationListener);

        startAnimation(anim);

        invalidate();
    }

    /**
     * When movingForward is set, this pops the top layer and activates the one beneath; otherwise
     * it activates the current layer if a show is pending. Either way offset returns to 0.
     */
    final void settle() {
        if (movingForward) {
            switchLayer(currentType);
            activateLayer();
            movingForward = false;
        } else {
            if (pendingShow) {
                activateLayer();
            }
            pendingShow = false;
        }
        if (listener != null) {
            if (movingForward) {
            } else {
            }
        }
        interceptedByChild = false;
        offset = 0;
        invalidate();
    }

    /**
     * Moves from READY to ABOUT_TO_ANIMATE. Returns false if the view is not ready for a new gesture.
     */
    public final boolean beginGesture() {
        if (state != SlideState.READY) {
            return false;
        }
        state = SlideState.ABOUT_TO_ANIMATE;
        return true;
    }

    @Override
    protected final void showCurrentLayer() {
        // Input stays off until the animation ends or finishTransition runs; getCurrentLayer must
        // return a layer here.
        pendingShow = true;
        beginTransition();
        Layer v = getCurrentLayer();
        boolean old = !v.isFlipping();
        final boolean needAnim = old;
        if (needAnim) {
            animateSlide(true);
        } else {
            finishTransition(true);
        }
    }

    /**
     * @param animate false if we come back
     */
    private void finishTransition(boolean animate) {
        // When coming back (animate false), the layer beneath is shown and the current one hides
        // its pager; settle then pops it because hideCurrentLayer set movingForward.
        Layer layer = getCurrentLayer();
        if (!animate) {
            Layer layer2 = getPreviousLayer();
            if (layer2 != null) {
                layer2.show();
            }
            if (layer != null) {
                layer.hidePager();
            }
        }
        if (layer != null) {
            layer.bringToFront();
        }
        settle();
        enabled = true;
    }

    /**
     * This is used when leaving the current screen and returning to the previous screen.
     */
    @Override
    protected final void hideCurrentLayer() {
        beginTransition();
        // refreshCurrentLayer runs first, while the top layer still exists, and movingForward
        // makes the closing settle pop that layer.
        refreshCurrentLayer();
        pendingShow = true;
        movingForward = true;
        Layer v = getCurrentLayer();
        boolean old = !v.isFlipping();
        final boolean animate = old;
        if (animate) {
            animateSlide(false);
        } else {
            finishTransition(false);
        }
    }

    protected final void resetSlide() {
        // Called when a slide animation ends; after settle the view is READY with no gesture
        // decided.
        settle();
        offset = 0;
        state = SlideState.READY;
        horizontalDrag = false;
        gestureDecided = false;
    }

    boolean gestureDecided = false;
    /**
     * Set by SlideGestureListener when a scroll is steep, meaning mostly vertical; it decides
     * whether drags and flings move the layer.
     */
    boolean horizontalDrag = false;
    boolean dispatchDisabled = false;

    Animation.AnimationListener animationListener = new SlidingAnimationListener(this);

}
