/*
 * Runs after the forward transition ends. It clears the animating flag, allows the reverse
 * transition, and then reports the end with out set to false.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

final class AnimationEndTask implements Runnable {
    final TransitionAnimationListener listener;

    AnimationEndTask(TransitionAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.view.animating = false;
        listener.view.canReturn = true;
        if (listener.view.listener != null) {
            listener.view.listener.onTransitionEnd(false);
        }
    }
}
