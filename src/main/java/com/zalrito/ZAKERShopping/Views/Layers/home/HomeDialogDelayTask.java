/*
 * Deferred step that starts the popup content's slide animation, but only if the popup is still
 * showing when it runs.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

final class HomeDialogDelayTask implements Runnable {
    final AdPopupWindow dialog;

    HomeDialogDelayTask(AdPopupWindow paramAdPopupWindow)
    {
      this.dialog = paramAdPopupWindow;
    }

    public final void run()
    {
      if (dialog.isShowing())
      {
        dialog.contentView.startSlideAnimation();
      }
    }
  }
