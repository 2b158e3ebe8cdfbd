package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.model.IndexedName;

/**
 * Told when a friend row of the friend picker list is tapped.
 */
public interface FriendSelectListener {
	public void onFriendSelected(IndexedName friend);
}
