/*
 * Finishes the cover fade started by CoverFadeTask. When the alpha animation ends, it detaches the
 * cover from the home view. If ads are allowed, it also schedules a channel reload four seconds
 * later.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.view.animation.Animation;

import com.zalrito.ZAKERShopping.Utils.AppUtils;

final class CoverFadeListener implements Animation.AnimationListener {

    final CoverFadeTask fadeTask;

    CoverFadeListener(final CoverFadeTask fadeTask) {
        this.fadeTask = fadeTask;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Setting coverView to null after removal makes the home view's indexOfChild(coverView)
        // check return -1, so the fade is not scheduled again.
        fadeTask.homeView.removeView(fadeTask.homeView.coverView);
        fadeTask.homeView.coverView = null;
        fadeTask.homeView.invalidate();
        final boolean shouldShowAd = AppUtils.shouldShowAd();
        if (shouldShowAd) {
            fadeTask.homeView.postDelayed(new ShowChannelsTask(this), 4000);
        }
    }
}
