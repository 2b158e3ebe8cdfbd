package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;

final class FriendPickerClickListener implements android.view.View.OnClickListener {
final AddFriendPopupWindow owner;

    FriendPickerClickListener(AddFriendPopupWindow addfriendpopupwindow) {
        owner = addfriendpopupwindow;
    }

	@Override
	public final void onClick(final View v) {
		// A click confirms the current selection in the popup.
		AddFriendPopupWindow.refreshFriends(owner);
	}
}
