/*
 * ShopDialog calls onConfirm for yes and onCancel for no, each before dismissing.
 */
package com.zalrito.ZAKERShopping.Views.Component;

public interface ShopDialogListener {
	void onConfirm();
	
	void onCancel();
}
