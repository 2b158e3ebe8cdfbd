/*
 * Posted four seconds after the cover fade when ads are allowed; it asks the home view's channel
 * provider to reload.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

final class ShowChannelsTask implements Runnable {

    final CoverFadeListener fadeListener;

    ShowChannelsTask(final CoverFadeListener fadeListener) {
        this.fadeListener = fadeListener;
    }

    @Override
    public final void run() {
        fadeListener.fadeTask.homeView.channelProvider.reload();
    }
}
