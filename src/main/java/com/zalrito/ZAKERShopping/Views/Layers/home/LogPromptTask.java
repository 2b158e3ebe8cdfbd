/*
 * Shows a dialog with the log_msg text that cannot be cancelled by back or outside touches;
 * LogPromptCallback then either uploads the crash log or empties the file.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialog;

final class LogPromptTask implements Runnable {

    final HomeLayoutView homeView;

    LogPromptTask(final HomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public final void run() {
        ShopDialog dialog = new ShopDialog(homeView.activity);
        dialog.showAtOrigin();
        dialog.setMessageRes(R.string.log_msg);
        dialog.setCancelable(false);
        dialog.setListener(new LogPromptCallback(this));
    }
}
