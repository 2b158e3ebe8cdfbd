package com.zalrito.ZAKERShopping.Views;

public enum SlideState {
    ABOUT_TO_ANIMATE, // touched, gesture not started yet
    ANIMATING, READY, // ready to start a gesture
    TRACKING, // following the finger or the slide animation
    /**
     * CLICK marks a 2000 message that arrives outside TRACKING and FLYING.
     */
    FLYING, CLICK
}
