/*
 * Single-choice selection callback used in cleared mode. Each pick replaces any earlier selection,
 * is reported to the popup's listener as a one-element list, and then the popup is released.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.util.Log;

import com.zalrito.ZAKERShopping.interfaces.FriendSelectListener;
import com.zalrito.ZAKERShopping.model.IndexedName;

import java.util.ArrayList;

final class FriendSelectCallback implements FriendSelectListener {
final AddFriendPopupWindow owner;
    FriendSelectCallback( AddFriendPopupWindow addfriendpopupwindow) {
        owner = addfriendpopupwindow;
    }

	@Override
	public final void onFriendSelected(IndexedName name) {
		Log.d("OnSelectFriendFromLetter", "addFriend  onClickItem");
		if (owner.selectedFriends == null) {
			owner.selectedFriends = new ArrayList<IndexedName>();
		}
		// Clearing before adding keeps exactly one entry, for example the last name tapped.
		owner.selectedFriends.clear();
		owner.selectedFriends.add(name);

		String msg = (owner.selectedFriends == null) ? "null" : (owner.selectedFriends
				.size() + " ");
		Log.i("selectedFriend", msg);
		// The listener gets the live selectedFriends list itself, not a copy made here.
		owner.listener.onFriendsSelected(owner.selectedFriends);		
		owner.release();
		
	}

}
