/*
 * SharePopupWindow calls onShow 80 ms after showAt and onHide when dismissed.
 */
package com.zalrito.ZAKERShopping.Views.Component;

public interface PopupListener {
	public void onShow();
	
	public void onHide();
}
