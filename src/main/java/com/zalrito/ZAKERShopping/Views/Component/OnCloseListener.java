/*
 * Callback interface with a single no-argument method, onClose.
 */
package com.zalrito.ZAKERShopping.Views.Component;

public interface OnCloseListener {
	void onClose();
}
