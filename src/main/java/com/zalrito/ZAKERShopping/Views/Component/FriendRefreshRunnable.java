/*
 * Background job that fetches friends with the popup's url and source, ignores the returned value
 * and sends no handler message.
 */
package com.zalrito.ZAKERShopping.Views.Component;

final class FriendRefreshRunnable implements Runnable {
final AddFriendPopupWindow owner;
    FriendRefreshRunnable( AddFriendPopupWindow popup) {
        owner = popup;
    }

	@Override
	public final void run() {
		owner.localService.fetchArticle(owner.url, owner.source);
	}
}
