/*
 * Calls the popup's PopupListener.onShow if one is set; showAt posts it with an 80 ms delay.
 */
package com.zalrito.ZAKERShopping.Views.Component;

final class PopupShowRunnable implements Runnable {
	final SharePopupWindow popup;

	PopupShowRunnable(SharePopupWindow popup) {
		this.popup = popup;
	}

	public final void run() {
		if (null != this.popup.popupListener) {
			this.popup.popupListener.onShow();
		}
	}

}
