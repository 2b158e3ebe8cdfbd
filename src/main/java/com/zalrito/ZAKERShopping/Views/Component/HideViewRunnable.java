/*
 * Runnable that hides the popup's overlayText view if there is one.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;

final class HideViewRunnable implements Runnable {
final AddFriendPopupWindow owner;
    private HideViewRunnable( AddFriendPopupWindow addfriendpopupwindow) {
        owner = addfriendpopupwindow;
    }

    /**
     * The byte parameter only sets this package-visible constructor apart from the private one;
     * its value is ignored.
     */
    HideViewRunnable( AddFriendPopupWindow addfriendpopupwindow, byte marker) {
        this(addfriendpopupwindow);
    }

	@Override
	 public final void run() {
	    if (owner.overlayText != null)
	    	owner.overlayText.setVisibility(View.GONE);
	   }
}
