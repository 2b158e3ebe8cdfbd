/*
 * Click handler for the owner popup: with a listener set, it saves the selected friends' names
 * under the QQ or Sina key and passes the friends on, or shows a toast when none are selected. The
 * owner is released in every case.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.FriendShareCache;

final class WeiboShareClickListener implements View.OnClickListener {
	final AddFriendPopupWindow owner;

	WeiboShareClickListener(AddFriendPopupWindow owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		if (owner.listener != null) {
			if (owner.selectedFriends != null && owner.selectedFriends.size() > 0) { // 好友持久化
				FriendShareCache.getInstance(
						owner.context,
						owner.isQq ? R.string.neart_qq_key
								: R.string.neart_sina_key).saveFriends(
						AddFriendPopupWindow
								.getNames(owner.selectedFriends));
				owner.listener.onFriendsSelected(owner.selectedFriends);
			} else {
				AppUtils.showToast(R.string.weibo_not_select, owner.context);
			}
		}
		owner.release();
	}
}
