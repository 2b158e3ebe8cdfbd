/*
 * Links a SlideAnimation to SlidingLayerView: start sets TRACKING so dispatchDraw applies offset,
 * and end settles and resets the slide, then re-enables the input that beginTransition turned off.
 */
package com.zalrito.ZAKERShopping.Views;

import android.view.animation.Animation;

final class SlidingAnimationListener implements Animation.AnimationListener {

    final SlidingLayerView slideView;

    SlidingAnimationListener(SlidingLayerView slidingLayerView) {
        this.slideView = slidingLayerView;
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        slideView.state = SlideState.TRACKING;
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        slideView.resetSlide();
        slideView.enabled = true;
    }
}
