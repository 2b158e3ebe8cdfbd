/*
 * Click listener that dismisses its SharePopupWindow; attached to the popup's blank area.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {

	final SharePopupWindow popup;

	PopupDismissClickListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	public final void onClick(View v) {
		popup.dismiss();
	}

}
