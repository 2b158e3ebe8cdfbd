/*
 * Dialog callback for one setting item, keyed by the index it was built with. Cancelling does
 * nothing. Confirming starts a LogoutTask for that index, with the settings activity attached as
 * its listener before execution.
 */
package com.zalrito.ZAKERShopping.Activities;

import com.zalrito.ZAKERShopping.Service.Local.LogoutTask;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialogListener;

final class SettingItemCallback implements ShopDialogListener{

	SettingItemCallback(SettingActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		
	}

	@Override
	public final void onConfirm() {
		final LogoutTask logout = new LogoutTask(index, activity);	
		logout.setListener(activity);
		logout.execute();
	}

	final int index;
	final SettingActivity activity;

}
