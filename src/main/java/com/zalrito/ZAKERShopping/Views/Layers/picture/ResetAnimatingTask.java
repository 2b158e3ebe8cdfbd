/*
 * Posted by PictureAnimationListener after the entry animation ends; clears the layer's animating
 * flag, so canGoBack returns false afterwards.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

final class ResetAnimatingTask implements Runnable {
    final PictureAnimationListener animationListener;

    ResetAnimatingTask(PictureAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public final void run() {
        this.animationListener.layer.animating = false;
    }
}
