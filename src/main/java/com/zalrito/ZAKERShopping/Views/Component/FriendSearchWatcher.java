/*
 * Filters the friend list as the user types. An empty query restores the recent-friends header and
 * the full list. Any other text shows only the searchFriends matches, with no header.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrito.ZAKERShopping.model.IndexedName;

import java.util.List;

final class FriendSearchWatcher implements TextWatcher {
final AddFriendPopupWindow owner;
    FriendSearchWatcher( AddFriendPopupWindow addfriendpopupwindow) {
        owner = addfriendpopupwindow;
    }

	@Override
	public final void afterTextChanged(Editable s) {
		// Until friends have loaded, allFriends is null or empty and the adapter may not exist
		// yet, so typing is ignored.
		if (owner.allFriends != null && owner.allFriends.size() != 0) {
			if ("".equals(s.toString())) {
				owner.adapter.setHeaderItems(owner.neartFriends);
				owner.adapter.setItems(owner.allFriends);
			} else {
				
				List<IndexedName> arraylist = AddFriendPopupWindow.searchFriends(owner,
						s.toString());
				// The header is hidden so that recent friends don't appear above unrelated
				// matches.
				owner.adapter.setHeaderItems(null);
				owner.adapter.setItems(arraylist);
			}
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
