/*
 * Turns GestureDetector callbacks into drag and fling state on a SlidingLayerView by writing its
 * fields directly. The first scroll of a gesture decides whether the motion is steep enough to
 * move the layer, and later scrolls set offset from the finger. A fling hands the motion to the
 * view's animHandler as timed frame messages.
 */
package com.zalrito.ZAKERShopping.Views;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class SlideGestureListener implements GestureDetector.OnGestureListener {

    final SlidingLayerView slideView;

    SlideGestureListener(SlidingLayerView slidingLayerView) {
        this.slideView = slidingLayerView;
    }

    // accumulated distance
    float accumulatedDistance;
    float initialDistance;

    @Override
    public final boolean onDown(MotionEvent e) {
        // Each gesture starts from zero travel, and the view moves to ABOUT_TO_ANIMATE only if it
        // was READY.
        accumulatedDistance = 0;
        initialDistance = 0;
        slideView.beginGesture();
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        slideView.state = SlideState.FLYING;
        if (slideView.horizontalDrag) {
            // The speed is clamped to at least 100 in size and at most 2000 downward, e.g. 40
            // becomes 100, -30 becomes -100 and 3000 becomes 2000; large negative speeds pass
            // through.
            if (velocityY > 0 && velocityY < 100) {
                velocityY = 100;
            } else {
                if (velocityY > -100 && velocityY < 0) {
                    velocityY = -100;
                }
            }
            if (velocityY > 2000) {
                velocityY = 2000;
            }
            slideView.velocity = velocityY;
            // After the clamp every nonzero speed exceeds 50, so only a zero speed reaches the
            // else branch.
            if (Math.abs(slideView.velocity) > 50 && slideView.horizontalDrag) {
                if (slideView.velocity > 0) {
                    slideView.flingSpeed = slideView.fastSpeed;
                } else {
                    slideView.flingSpeed = -slideView.fastSpeed;
                }
                // Pending frame messages are removed so only one frame chain runs, with the first
                // frame due 25 ms from now.
                long time = SystemClock.uptimeMillis();
                slideView.nextFrameTime = time + 25;
                slideView.flinging = true;
                slideView.animHandler.removeMessages(1000);
                slideView.animHandler.removeMessages(2000);
                slideView.animHandler.sendMessageAtTime(slideView.animHandler.obtainMessage(1000), slideView.nextFrameTime);
                return true;
            } else {
                slideView.horizontalDrag = false;
                slideView.gestureDecided = false;
            }
        } else {
            slideView.state = SlideState.READY;
            slideView.gestureDecided = false;
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float absX = Math.abs(distanceX);
        float absY = Math.abs(distanceY);
        if (slideView.horizontalDrag) {
            slideView.state = SlideState.TRACKING;
            // distanceY is the previous position minus the current one, so moving down raises the
            // total; offset is clamped to 0..viewHeight, e.g. 30 then 20 px down gives 50.
            accumulatedDistance -= distanceY;
            float newOffset = Math.min(Math.max(accumulatedDistance, 0), slideView.viewHeight);
            if (newOffset != slideView.offset) {
                slideView.offset = newOffset;
                slideView.invalidate();
            }
            slideView.invalidate();
            return true;
        }
        if (!slideView.gestureDecided) {
            float absAngle = absY / absX;
            // Steep means vertical travel over tan(60°) ≈ 1.73 times horizontal, e.g. 20 by 10
            // gives 2; the choice holds until a fling or the end of a slide clears gestureDecided.
            if (absAngle > Math.tan(Math.PI / 3)) {
                slideView.horizontalDrag = true;
            } else {
                slideView.horizontalDrag = false;
            }
            slideView.gestureDecided = true;
        }
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
