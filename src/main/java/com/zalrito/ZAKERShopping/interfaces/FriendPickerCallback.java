package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.model.IndexedName;

import java.util.List;

/**
 * Receives the friends picked in the friend picker popup.
 */
public interface FriendPickerCallback {
	public void onFriendsSelected(List<IndexedName> friends);
}
