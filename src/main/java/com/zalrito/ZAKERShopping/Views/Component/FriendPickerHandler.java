/*
 * Main-thread handler that turns the fetch runnables' results into the friend list UI. Message 0
 * reads cacheTimeStore, sorts the friends, builds the section titles and installs a new
 * FriendListAdapter. Messages -1 and -2 show the no-friends toast and the network-error toast.
 * Every message ends by hiding the loading layout.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Views.adapter.FriendListAdapter;

import java.util.HashMap;

final class FriendPickerHandler extends Handler {
final AddFriendPopupWindow owner;

    FriendPickerHandler(AddFriendPopupWindow addfriendpopupwindow) {
        owner = addfriendpopupwindow;
    }

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.cacheTimeStore != null) {
				// Assumes a non-null result always carries a non-null item list.
				if (owner.cacheTimeStore.getItems().size() > 0) {
					owner.allFriends = owner.cacheTimeStore.getItems();
					if (owner.allFriends != null) {
						owner.sectionIndexMap = new HashMap<String, Integer>(owner.allFriends.size());
						// In cleared mode the list has no recent-friends header. Taps go to a
						// FriendSelectCallback, which reports a single choice, and selection
						// toggling is turned off.
						if(owner.isCleared){
							AddFriendPopupWindow.sortFriends(owner);
							owner.sectionTitles = new String[owner.allFriends.size()];
							AddFriendPopupWindow.buildSections(owner);
							FriendSelectCallback friendselectcallback = new FriendSelectCallback(owner);
							owner.adapter = new FriendListAdapter(owner.context, owner.allFriends, owner, friendselectcallback,owner.isQq);
							owner.adapter.disableSelectionToggle();
							owner.listView.setAdapter(owner.adapter);							
						}
						else{
							// Otherwise recent friends are loaded first so that their count can
							// size sectionTitles, and the popup itself acts as the selection
							// listener.
							AddFriendPopupWindow.loadNeartFriends(owner);
							AddFriendPopupWindow.sortFriends(owner);
							int count=0;
							if(owner.neartFriends==null){
								count=0;
							}
							else{
								count=owner.neartFriends.size();
							}
							// For example, 40 friends and 5 recent friends give 45 title slots.
							owner.sectionTitles = new String[owner.allFriends.size()+count];
							AddFriendPopupWindow.buildSections(owner);
							owner.adapter = new FriendListAdapter(owner.context, owner.allFriends, owner, owner,owner.isQq);
							owner.adapter.setHeaderItems(owner.neartFriends);
		                    owner.listView.setAdapter(owner.adapter);
						}
						
					}
					// The adapter was just rebuilt, so any earlier selection is dropped and the
					// counter label goes back to zero.
					if(owner.selectedFriends != null){
						owner.selectedFriends.clear();
					}

					owner.selectedCountText.setText("选择@的人(0)");					
					if (AppConstants.debugMode) {
						Log.e("是否需要下载新的数据", AddFriendPopupWindow.isCacheExpired(owner)+"  ");
					}
					// Cached data is shown first; if the cache has expired, a background refresh
					// follows.
					if (AddFriendPopupWindow.isCacheExpired(owner)) {
						AddFriendPopupWindow.updateFriendsInBackground(owner);
					}
				}else{
					if (AppConstants.debugMode) {
						Log.d("weibo", "result.getItems().size() == 0");
					}
					AppUtils.showToast(R.string.weibo_no_add_friends, owner.context);
				}
			}
			break;
		case -1:
			AppUtils.showToast(R.string.weibo_no_add_friends, owner.context);
			break;
		case -2:
			AppUtils.showErrorToast(R.string.net_error, owner.context);
			break;
		}
		// The switch has no default, so this line runs for every message and the spinner hides on
		// success, on an empty result and on error alike.
		owner.loadingLayout.setVisibility(View.GONE);
		return;
	}
}
