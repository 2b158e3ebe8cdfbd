package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;

final class FriendPickerClickListener implements android.view.View.OnClickListener {
final AddFriendPopupWindow owner;

    FriendPickerClickListener(AddFriendPopupWindow addfriendpopupwindow) {
        owner = addfriendpopupwindow;
    }

	@Override
	public final void onClick(final View v) {
		// Attached to the refresh button: reloads the friend list from the network.
		AddFriendPopupWindow.refreshFriends(owner);
	}
}
