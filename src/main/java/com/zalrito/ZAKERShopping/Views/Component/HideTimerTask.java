/*
 * Timer task that passes each hide-timer tick to ToastManager.onHideTimer; it runs on the Timer's
 * thread, not the UI thread.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import java.util.TimerTask;

final class HideTimerTask extends TimerTask {
final ToastManager owner;
    HideTimerTask(ToastManager toastManager) {
        owner = toastManager;
    }

	@Override
	 public final void run() {
	    ToastManager.onHideTimer(owner);
	   }
	}
