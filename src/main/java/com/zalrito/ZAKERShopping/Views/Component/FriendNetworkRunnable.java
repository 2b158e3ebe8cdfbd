/*
 * Background job that skips the cache and always fetches with the popup's url and source into
 * cacheTimeStore, then posts 0 to the handler. With no connection it posts -2 after one second
 * instead.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.NetworkUtils;

final class FriendNetworkRunnable implements Runnable {
final AddFriendPopupWindow owner;
    FriendNetworkRunnable( AddFriendPopupWindow popup) {
        owner = popup;
    }

	@Override
	public final void run() {
		Log.e("去网络去数据","去网络取数据");
		if (!NetworkUtils.isNetworkConnected(owner.context)) {
			if (owner.loadHandler != null) {
			    owner.loadHandler.sendEmptyMessageDelayed(-2,1 * 1000);
			}
			return;
		}
		// This overwrites cacheTimeStore, which the handler reads when it gets message 0.
		owner.cacheTimeStore = owner.localService.fetchArticle(owner.url, owner.source);
		if (owner.loadHandler != null) {
		    owner.loadHandler.sendEmptyMessage(0);
		}

	}
}
