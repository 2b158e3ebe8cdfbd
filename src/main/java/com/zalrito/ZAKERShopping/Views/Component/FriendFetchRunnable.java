/*
 * Background job that fills the popup's cacheTimeStore and then signals the popup's handler. It
 * tries the local cache first and fetches from the network with keyword only on a miss. Message 0
 * asks the handler to render the result, and message -2, sent one second later, reports that there
 * is no connection.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.NetworkUtils;

final class FriendFetchRunnable implements Runnable {
final AddFriendPopupWindow owner;
final  String keyword;
    FriendFetchRunnable( AddFriendPopupWindow popup, String url) {
        owner = popup;
        keyword=url;
        
    }

	@Override
	public final void run() {
		owner.cacheTimeStore = owner.localService.loadCachedArticle(owner.source);
		// A null result, status -1, or null or empty items all count as a cache miss.
		if (owner.cacheTimeStore == null
				|| owner.cacheTimeStore.getStatus() == -1
				|| owner.cacheTimeStore.getItems() == null
				|| owner.cacheTimeStore.getItems().size() == 0) {
			Log.e("去网络去数据","去网络取数据");
			if (!NetworkUtils.isNetworkConnected(owner.context)) {
				if (owner.loadHandler != null) {
					owner.loadHandler.sendEmptyMessageDelayed(-2,1 * 1000);
				}
				// Returning here skips message 0, so on this path the handler sees only the
				// network error.
				return;
			}
			owner.cacheTimeStore = owner.localService.fetchArticle(keyword, owner.source);
		}
		if (owner.loadHandler != null) {
			owner.loadHandler.sendEmptyMessage(0);
		}

	}
}
