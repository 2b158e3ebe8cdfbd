/*
 * Steps SlidingLayerView's fling on the Looper of the thread that builds the view. Message 1000
 * advances offset by one frame and reposts itself until offset reaches 0 or viewHeight, then
 * settles the view and clears its gesture flags. Message 2000 first sets speed and direction from
 * movingForward and state, then runs the same step. All state lives in the view's fields, which
 * SlideGestureListener and drawing also use.
 */
package com.zalrito.ZAKERShopping.Views;

import android.os.Handler;
import android.os.Message;

final class SlideHandler extends Handler {

    final SlidingLayerView slideView;

    SlideHandler(SlidingLayerView slidingLayerView) {
        super();
        this.slideView = slidingLayerView;
    }

    @Override
    public final void handleMessage(Message m) {
        switch (m.what) {
            case 2000:
                // Forward means a positive speed that moves offset toward viewHeight; backward
                // from ABOUT_TO_ANIMATE first puts offset at viewHeight, so the layer starts fully
                // shifted.
                if (slideView.movingForward) {
                    slideView.velocity = slideView.slowSpeed;
                    slideView.flingSpeed = slideView.fastSpeed;
                } else {
                    slideView.velocity = -slideView.slowSpeed;
                    slideView.flingSpeed = -slideView.fastSpeed;
                    if (slideView.state == SlideState.ABOUT_TO_ANIMATE) {
                        slideView.offset = slideView.viewHeight;
                    }
                }
                final SlideState old = slideView.state;
                final SlideState target = SlideState.FLYING;
                if (slideView.state == SlideState.TRACKING) {
                    // A drag past a fifth of the height keeps its direction, while a shorter one
                    // is reversed so the layer returns; with height 1000, offset 250 continues and
                    // 150 reverses.
                    if (Math.abs(slideView.offset) > (slideView.viewHeight / 5)) {
                        // force fling
                    } else {
                        slideView.velocity = -slideView.velocity;
                        slideView.flingSpeed = -slideView.flingSpeed;
                    }
                }
                if (slideView.state != SlideState.FLYING && slideView.state != SlideState.TRACKING) {
                    slideView.state = SlideState.CLICK;
                }
                // The step runs only if flinging is already set; this case does not set it.
                if (slideView.flinging) {
                    // advance the fling by one frame
                    float oldv = slideView.velocity;
                    float newv = slideView.flingSpeed * 0.04f + oldv;
                    slideView.velocity = newv;
                    if (slideView.velocity > 0) {
                        slideView.movingForward = true;
                    } else {
                        slideView.movingForward = false;
                    }
                    slideView.offset = oldv * 0.04f + slideView.offset + slideView.flingSpeed * 0.3f * 0.04f * 0.04f;
                    if (slideView.offset < 0) {
                        slideView.offset = 0;
                        slideView.state = SlideState.READY;
                        slideView.flinging = false;
                    } else {
                        if (slideView.offset > slideView.viewHeight) {
                            slideView.offset = slideView.viewHeight;
                            slideView.state = SlideState.READY;
                            slideView.flinging = false;
                        }
                    }
                    slideView.invalidate();
                    if (!slideView.flinging) {
                        slideView.settle();
                        slideView.horizontalDrag = false;
                        slideView.gestureDecided = false;
                    } else {
                        slideView.nextFrameTime += 25;
                        slideView.animHandler.sendMessageAtTime(slideView.animHandler.obtainMessage(1000), slideView.nextFrameTime);
                    }
                }
                break;
            case 1000:
                if (slideView.flinging) {
                    // advance the fling by one frame
                    float oldv = slideView.velocity;
                    // Each frame counts as 0.04 s: speed grows by flingSpeed × 0.04, and offset
                    // grows by the old speed × 0.04 plus a small acceleration term. For example,
                    // offset 100, speed 500 and flingSpeed 1500 give speed 560 and offset 120.72.
                    float newv = slideView.flingSpeed * 0.04f + oldv;
                    slideView.velocity = newv;
                    if (slideView.velocity > 0) {
                        slideView.movingForward = true;
                    } else {
                        slideView.movingForward = false;
                    }
                    slideView.offset = oldv * 0.04f + slideView.offset + slideView.flingSpeed * 0.3f * 0.04f * 0.04f;
                    // Reaching either end stops the fling in READY; movingForward, taken from the
                    // speed's sign, then tells settle whether to pop the top layer.
                    if (slideView.offset < 0) {
                        slideView.offset = 0;
                        slideView.state = SlideState.READY;
                        slideView.flinging = false;
                    } else {
                        if (slideView.offset > slideView.viewHeight) {
                            slideView.offset = slideView.viewHeight;
                            slideView.state = SlideState.READY;
                            slideView.flinging = false;
                        }
                    }
                    slideView.invalidate();
                    if (!slideView.flinging) {
                        slideView.settle();
                        slideView.horizontalDrag = false;
                        slideView.gestureDecided = false;
                    } else {
                        // Frames are scheduled on a fixed 25 ms grid from the fling's start, so a
                        // late message does not push later frames back.
                        slideView.nextFrameTime += 25;
                        slideView.animHandler.sendMessageAtTime(slideView.animHandler.obtainMessage(1000), slideView.nextFrameTime);
                    }
                }
                break;
        }
    }
}
